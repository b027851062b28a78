/*
 * Reads and writes Measurement objects, each holding one optional DPSize under base. Names other
 * than base are skipped with their values, and a repeated base keeps the last value. toJson always
 * emits the base key, writing null when it is absent.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StyleElements_MeasurementJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.Measurement>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "base")

  /**
   * Looked up from Moshi by type, so whichever DPSize adapter this Moshi instance has decides how
   * a value such as 12 is read.
   */
  private val nullableDPSizeAdapter: JsonAdapter<StyleElements.DPSize?> =
      moshi.adapter<StyleElements.DPSize?>(StyleElements.DPSize::class.java,
      emptySet(), "base")

  public override fun toString(): String = "GeneratedJsonAdapter(StyleElements.Measurement)"

  /**
   * An empty object {} gives Measurement(base = null); beginObject accepts only an object, so a
   * bare JSON null or a number at this position is rejected.
   */
  public override fun fromJson(reader: JsonReader): StyleElements.Measurement {
    var base: StyleElements.DPSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableDPSizeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleElements.Measurement(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleElements.Measurement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableDPSizeAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

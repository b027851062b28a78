/*
 * Converts a MeasurementSet to and from a JSON object whose only known key, "base", carries a
 * SizeSet handled by Moshi's own adapter for that type. Reading walks the object's names and keeps
 * only "base"; writing emits that one key through the same nested adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StyleElements_MeasurementSetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.MeasurementSet>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "base")

  private val nullableSizeSetAdapter: JsonAdapter<StyleElements.SizeSet?> =
      moshi.adapter<StyleElements.SizeSet?>(StyleElements.SizeSet::class.java,
      emptySet(), "base")

  public override fun toString(): String = "GeneratedJsonAdapter(StyleElements.MeasurementSet)"

  public override fun fromJson(reader: JsonReader): StyleElements.MeasurementSet {
    // Stays null when the object has no "base" key, so {} yields a MeasurementSet with a null base
    // rather than an error.
    var base: StyleElements.SizeSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "base" key overwrites the earlier value, so the last occurrence wins.
        0 -> base = nullableSizeSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleElements.MeasurementSet(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleElements.MeasurementSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSizeSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

/*
 * Converts a PercentSize to and from a JSON object whose "percent" field is a required Double.
 * Reading fails if the key is missing or holds null, skips other names, and writing emits
 * "percent" through Moshi's Double adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StyleElements_Size_PercentSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.Size.PercentSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "percent")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "percent")

  public override fun toString(): String = "GeneratedJsonAdapter(StyleElements.Size.PercentSize)"

  public override fun fromJson(reader: JsonReader): StyleElements.Size.PercentSize {
    // Kept nullable only to detect a missing key: {"percent": 50.0} gives PercentSize(50.0), while
    // {} leaves it null until the check at construction.
    var percent: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit {"percent": null} fails here, separately from the missing-key case.
        0 -> percent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent",
            "percent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleElements.Size.PercentSize(
        percent = percent ?: throw Util.missingProperty("percent", "percent", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: StyleElements.Size.PercentSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percent")
    doubleAdapter.toJson(writer, value_.percent)
    writer.endObject()
  }
}

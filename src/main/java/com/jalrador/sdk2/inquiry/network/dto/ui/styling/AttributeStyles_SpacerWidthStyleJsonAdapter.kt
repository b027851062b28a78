/*
 * Reads and writes SpacerWidthStyle as a one-key JSON object whose "base" value is converted by a
 * Measurement adapter fetched from Moshi in the constructor. Parsing loops over the object's
 * names, keeps only "base", skips the rest, and then builds the style from whatever was found.
 * Serialising writes the "base" name followed by the nested adapter's output.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_SpacerWidthStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.SpacerWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * 54 = 21 for "GeneratedJsonAdapter(" + 16 for "AttributeStyles." + 16 for "SpacerWidthStyle" +
   * 1 for ")".
   */
  override fun toString(): String =
    buildString(54) { append("GeneratedJsonAdapter(AttributeStyles.SpacerWidthStyle)") }

  override fun fromJson(reader: JsonReader): AttributeStyles.SpacerWidthStyle {
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Because options holds only "base", the result is 0 or -1, so these two branches cover
      // every outcome.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are tolerated. For {"base": x, "extra": 1}, "extra" and its value are
          // skipped and only base is kept.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.SpacerWidthStyle(
        base = base
    )
  }

  /**
   * Writing requires a non-null value_, and the check throws before any output is started.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.SpacerWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

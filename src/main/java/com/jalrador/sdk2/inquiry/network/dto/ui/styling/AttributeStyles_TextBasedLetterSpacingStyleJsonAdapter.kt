/*
 * Converts TextBasedLetterSpacingStyle to and from JSON, where the style is an object whose "base"
 * entry holds a Measurement. That value is converted by an adapter fetched from Moshi in the
 * constructor. The reader loop assigns base on a "base" key and skips everything else, then closes
 * the object and constructs the style. The writer emits the object with that one key and passes
 * the value to the same Measurement adapter.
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
public class AttributeStyles_TextBasedLetterSpacingStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.TextBasedLetterSpacingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * Capacity 65: 21 + 16 + 27 for "TextBasedLetterSpacingStyle" + 1 equals the length of the
   * appended text.
   */
  override fun toString(): String =
    buildString(65) { append("GeneratedJsonAdapter(AttributeStyles.TextBasedLetterSpacingStyle)") }

  override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedLetterSpacingStyle {
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // 0 is the index of "base" in options, and a key added there would need its own branch
        // with the next index.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before the value, because selectName did not consume it on a
          // miss.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedLetterSpacingStyle(
        base = base
    )
  }

  /**
   * A null value_ raises a NullPointerException before anything is written.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedLetterSpacingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // "base" is written even when value_.base is null, and what follows the name is left to the
    // Measurement adapter.
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

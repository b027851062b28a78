/*
 * Maps ButtonBasedLetterSpacingStyle to and from a JSON object with one recognized key, "base",
 * whose value is read and written by the Moshi adapter for Measurement. fromJson walks the
 * object's keys, keeps the "base" value, skips the rest and then builds the style. toJson writes
 * that single key back inside a new object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedLetterSpacingStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ButtonBasedLetterSpacingStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedLetterSpacingStyle>() {
  /**
   * selectName returns the index of a matching name in this list, so "base" yields 0 and any other
   * key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(67) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedLetterSpacingStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): ButtonBasedLetterSpacingStyle {
    // Stays null when the key is absent; if "base" appears twice, the later value wins.
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ButtonBasedLetterSpacingStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ButtonBasedLetterSpacingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

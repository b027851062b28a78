/*
 * Converts between a JSON object and an AttributeStyles.InputRadioGroupLetterSpacingStyle whose
 * base, description and error parts are each an optional StyleElements.Measurement. fromJson needs
 * a JSON object: it opens the object, collects the three parts into locals, skips everything else
 * and closes the object before it constructs the style. toJson needs a non-null style and writes
 * the parts back with the same Measurement adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputRadioGroupLetterSpacingStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputRadioGroupLetterSpacingStyle>() {
  /**
   * selectName yields 0, 1 or 2 by position in this list, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * 71 matches the length of the result: 21 prefix characters, 49 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(71) {
    append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupLetterSpacingStyle")
    append(')')
  }

  public override
      fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupLetterSpacingStyle {
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> description = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupLetterSpacingStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupLetterSpacingStyle?) {
    // Passing null throws here, so the adapter must be wrapped with nullSafe to accept null.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableMeasurementAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableMeasurementAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}

/*
 * Turns JSON objects into AttributeStyles.InputRadioGroupFontSizeStyle values and back, using the
 * keys base, description and error, each an optional StyleElements.Measurement. Every key is
 * decoded and encoded by one shared Measurement adapter from Moshi. Any key outside those three is
 * skipped when reading, and no other keys are produced when writing.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputRadioGroupFontSizeStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputRadioGroupFontSizeStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * A capacity of 66 fits exactly: a 21-character prefix, a 44-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(66) {
    append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupFontSizeStyle")
    append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupFontSizeStyle {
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
    // Consuming the closing brace here leaves an enclosing reader positioned after this object.
    reader.endObject()
    return AttributeStyles.InputRadioGroupFontSizeStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupFontSizeStyle?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Each of the three names is handed to the writer in this fixed order, even when its value is
    // null.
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

/*
 * Maps an AttributeStyles.InputRadioGroupFontFamilyStyle onto a JSON object whose base,
 * description and error keys each carry an optional StyleElements.FontName. fromJson fills three
 * local variables while it walks the object, and it builds the style only after the closing brace
 * is consumed. toJson writes the same three keys back through the one FontName adapter held in a
 * field.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputRadioGroupFontFamilyStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputRadioGroupFontFamilyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  /**
   * This adapter is looked up with the name "base", but it also reads and writes description and
   * error.
   */
  private val nullableFontNameAdapter: JsonAdapter<StyleElements.FontName?> =
      moshi.adapter(StyleElements.FontName::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(68) {
    append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupFontFamilyStyle")
    append(')')
  }

  public override
      fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupFontFamilyStyle {
    var base: StyleElements.FontName? = null
    var description: StyleElements.FontName? = null
    var error: StyleElements.FontName? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key seen twice overwrites its earlier value, and a key never seen leaves its variable
        // null.
        0 -> base = nullableFontNameAdapter.fromJson(reader)
        1 -> description = nullableFontNameAdapter.fromJson(reader)
        2 -> error = nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name, so unfamiliar keys do
          // not stop the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupFontFamilyStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupFontFamilyStyle?)
      {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("base")
    nullableFontNameAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableFontNameAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableFontNameAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}

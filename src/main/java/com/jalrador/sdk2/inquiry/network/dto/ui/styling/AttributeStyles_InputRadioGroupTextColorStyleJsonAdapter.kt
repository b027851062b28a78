/*
 * Maps a JSON object with the optional keys "base", "description" and "error" to and from an
 * AttributeStyles.InputRadioGroupTextColorStyle, passing every value through one
 * SimpleElementColor adapter taken from Moshi at construction. fromJson collects the three values
 * into locals and builds the style after the object closes, and toJson writes the keys back in
 * that same fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class AttributeStyles_InputRadioGroupTextColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputRadioGroupTextColorStyle>() {
  /**
   * selectName returns a name's position in this list, so the branches in fromJson depend on this
   * order: "base" is 0, "description" 1 and "error" 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
      moshi.adapter(SimpleElementColor::class.java, emptySet(), "base")

  /**
   * The capacity is the exact length of the result: a 21-character prefix, the 45-character type
   * name and ')' make 67.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupTextColorStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupTextColorStyle? {
    var base: SimpleElementColor? = null
    var description: SimpleElementColor? = null
    var error: SimpleElementColor? = null
    reader.beginObject()
    // An absent key leaves its value null, and a repeated key keeps the last value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        1 -> description = nullableSimpleElementColorAdapter.fromJson(reader)
        2 -> error = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupTextColorStyle(
        base = base,
        description = description,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableSimpleElementColorAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableSimpleElementColorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}

/*
 * Converts an AttributeStyles.InputSelectBorderColorStyle to and from a JSON object with one
 * optional key, "base", using a single ComplexElementColor adapter from the Moshi instance for
 * that value. Unknown keys are skipped on read, a missing "base" gives a style with a null base,
 * and writing emits only that key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class AttributeStyles_InputSelectBorderColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  /**
   * The 21 prefix characters, the 43-character type name and ')' give the 65 reserved here.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderColorStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderColorStyle? {
    var base: ComplexElementColor? = null
    // beginObject requires the next token to open an object, so a JSON null or array here fails
    // instead of producing a style.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectBorderColorStyle(
        base = base
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

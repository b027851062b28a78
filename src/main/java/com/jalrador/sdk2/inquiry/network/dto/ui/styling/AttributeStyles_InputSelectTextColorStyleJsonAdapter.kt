/*
 * Reads and writes an AttributeStyles.InputSelectTextColorStyle as a JSON object with the optional
 * keys "value", "placeholder", "label" and "error", each handled by the same ComplexElementColor
 * adapter from the Moshi instance. fromJson accepts the keys in any order, holds them in four
 * locals and builds the style when the object ends. toJson writes all four keys in the fixed order
 * of the options table.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class AttributeStyles_InputSelectTextColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectTextColorStyle>() {
  /**
   * The positions here are the indices selectName returns: "value" 0, "placeholder" 1, "label" 2,
   * "error" 3. Reordering the names without changing the when branches would swap fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("value", "placeholder", "label", "error")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "value")

  /**
   * 63 is 21 prefix characters plus the 41-character type name plus ')'.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextColorStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextColorStyle? {
    var value: ComplexElementColor? = null
    var placeholder: ComplexElementColor? = null
    var label: ComplexElementColor? = null
    var error: ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For the input {"label": c, "extra": 1}, label is set, "extra" is skipped and the other
      // three stay null.
      when (reader.selectName(options)) {
        0 -> value = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> placeholder = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> label = nullableComplexElementColorAdapter.fromJson(reader)
        3 -> error = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectTextColorStyle(
        value = value,
        placeholder = placeholder,
        label = label,
        error = error
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableComplexElementColorAdapter.toJson(writer, value_.value)
    writer.name("placeholder")
    nullableComplexElementColorAdapter.toJson(writer, value_.placeholder)
    writer.name("label")
    nullableComplexElementColorAdapter.toJson(writer, value_.label)
    writer.name("error")
    nullableComplexElementColorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}

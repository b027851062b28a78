/*
 * Converts AttributeStyles.ESignatureTextColorStyle to and from a JSON object with the keys value,
 * placeholder, label and error, each holding a ComplexElementColor. One nested adapter, obtained
 * once from the Moshi instance, reads and writes all four fields because they share a type.
 * fromJson matches each key by its index in the options table, leaves any absent key null and
 * skips unknown keys with their values. toJson writes all four keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureTextColorStyleJsonAdapter(moshi: Moshi) :
  JsonAdapter<AttributeStyles.ESignatureTextColorStyle>() {
  /**
   * The indices 0 to 3 of these names are what selectName returns, so they must stay in step with
   * the branches in fromJson; reordering one without the other sends values into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "placeholder", "label",
      "error")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "value")

  /**
   * The capacity 62 is the exact result length: 21 characters for the prefix, 40 for the type name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureTextColorStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureTextColorStyle {
    var value: ComplexElementColor? = null
    var placeholder: ComplexElementColor? = null
    var label: ComplexElementColor? = null
    var error: ComplexElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If the input repeats a key, each occurrence overwrites the earlier one, so the last value
      // wins.
      when (reader.selectName(options)) {
        0 -> value = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> placeholder = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> label = nullableComplexElementColorAdapter.fromJson(reader)
        3 -> error = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignatureTextColorStyle(
        value = value,
        placeholder = placeholder,
        label = label,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureTextColorStyle?) {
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

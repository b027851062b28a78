/*
 * Converts ComplexTextBasedFontFamilyStyle to and from a JSON object with five optional FontName
 * keys: "base", "value", "placeholder", "label" and "error". One shared FontName adapter reads and
 * writes all five slots. A missing key leaves its slot null, and unknown keys are skipped.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ComplexTextBasedFontFamilyStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ComplexTextBasedFontFamilyStyle>() {
  /**
   * Each name's position is the index that selectName returns: base 0, value 1, placeholder 2,
   * label 3, error 4. Reordering this list without reordering the when branches would route values
   * into the wrong slots.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "value", "placeholder",
      "label", "error")

  /**
   * A single adapter instance serves all five properties because they share the FontName type.
   */
  private val nullableFontNameAdapter: JsonAdapter<StyleElements.FontName?> =
      moshi.adapter(StyleElements.FontName::class.java, emptySet(), "base")

  override fun toString(): String =
      "GeneratedJsonAdapter(AttributeStyles.ComplexTextBasedFontFamilyStyle)"

  override fun fromJson(reader: JsonReader): AttributeStyles.ComplexTextBasedFontFamilyStyle {
    var base: StyleElements.FontName? = null
    var value_: StyleElements.FontName? = null
    var placeholder: StyleElements.FontName? = null
    var label: StyleElements.FontName? = null
    var error: StyleElements.FontName? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableFontNameAdapter.fromJson(reader)
        // The JSON key "value" is kept in the local value_ and passed to the constructor's value
        // parameter.
        1 -> value_ = nullableFontNameAdapter.fromJson(reader)
        2 -> placeholder = nullableFontNameAdapter.fromJson(reader)
        3 -> label = nullableFontNameAdapter.fromJson(reader)
        4 -> error = nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Slots are filled independently. For example, {"label": X} produces a style whose label is X
    // and whose other four properties are null.
    return AttributeStyles.ComplexTextBasedFontFamilyStyle(
        base = base,
        value = value_,
        placeholder = placeholder,
        label = label,
        error = error
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: AttributeStyles.ComplexTextBasedFontFamilyStyle?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All five names are written in a fixed order whether or not their values are null, so the
    // output shape never depends on the input.
    writer.beginObject()
    writer.name("base")
    nullableFontNameAdapter.toJson(writer, value_.base)
    writer.name("value")
    nullableFontNameAdapter.toJson(writer, value_.value)
    writer.name("placeholder")
    nullableFontNameAdapter.toJson(writer, value_.placeholder)
    writer.name("label")
    nullableFontNameAdapter.toJson(writer, value_.label)
    writer.name("error")
    nullableFontNameAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}

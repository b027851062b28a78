/*
 * Reads and writes ButtonBasedTextColorStyle as a JSON object whose only known key is "base",
 * handing that value to the ComplexElementColor adapter. Other keys are skipped while reading. On
 * writing, the key is always emitted, followed by whatever that adapter writes for the style's
 * base.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedTextColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ButtonBasedTextColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedTextColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(63) {
        // The capacity of 63 fits the text exactly: 21 characters for "GeneratedJsonAdapter(", 41
        // for the type name and 1 for ')'.
        append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedTextColorStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): ButtonBasedTextColorStyle {
    var base: ComplexElementColor? = null
    // beginObject fails on anything but a JSON object, such as an array or a bare string, before
    // any key is read.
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
    // Consumes the closing brace; without it, the enclosing reader would still be positioned
    // inside this object.
    reader.endObject()
    return ButtonBasedTextColorStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ButtonBasedTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

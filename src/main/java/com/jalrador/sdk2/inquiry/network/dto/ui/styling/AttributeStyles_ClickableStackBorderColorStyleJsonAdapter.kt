/*
 * Serializes ClickableStackBorderColorStyle as an object holding only "base" and parses it back,
 * with the ComplexElementColor adapter taking care of that value. Reading tolerates extra keys and
 * any key order; writing always emits the single key inside a fresh object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ClickableStackBorderColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackBorderColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ClickableStackBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Resolved once in the constructor, so every later read and write reuses this same adapter.
   */
  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(68) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackBorderColorStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): ClickableStackBorderColorStyle {
    var base: ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before the value, because selectName leaves an unmatched name
          // unread.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClickableStackBorderColorStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClickableStackBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written before the value; the ComplexElementColor adapter then writes the value
    // for this name.
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

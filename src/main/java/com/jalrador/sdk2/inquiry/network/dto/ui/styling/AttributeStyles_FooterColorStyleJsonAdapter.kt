/*
 * Maps AttributeStyles.FooterColorStyle to and from a JSON object with a single base key holding a
 * SimpleElementColor, and hands that value to an adapter obtained from the Moshi instance. When
 * base is missing the result holds null, unknown keys are skipped, and the output always contains
 * the base key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_FooterColorStyleJsonAdapter(moshi: Moshi) :
  JsonAdapter<AttributeStyles.FooterColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
      moshi.adapter(SimpleElementColor::class.java, emptySet(), "base")

  /**
   * The capacity 54 is 21 for the prefix, 32 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.FooterColorStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.FooterColorStyle {
    var base: SimpleElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, so a reader nested in a larger document continues at the
    // token after this object.
    reader.endObject()
    return AttributeStyles.FooterColorStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.FooterColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

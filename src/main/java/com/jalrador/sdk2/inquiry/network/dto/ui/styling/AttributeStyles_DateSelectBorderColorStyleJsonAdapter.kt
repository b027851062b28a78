/*
 * Maps JSON objects to AttributeStyles.DateSelectBorderColorStyle values and back. Its only field,
 * "base", is a nullable StyleElements.ComplexElementColor that the Moshi-provided adapter reads
 * and writes. fromJson scans every key of the object and returns a style built from whatever
 * "base" held, or null if the key was absent. toJson rejects a null value and writes exactly one
 * name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_DateSelectBorderColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.DateSelectBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderColorStyle")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBorderColorStyle {
    // If "base" appears more than once, each match overwrites this, so the last occurrence wins.
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          base = nullableComplexElementColorAdapter.fromJson(reader)
        }

        -1 -> {
          // The unknown key and its value are both skipped, so extra fields do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }

        else -> {
        }
      }
    }
    // endObject consumes the closing brace, so an enclosing adapter can continue reading right
    // after this object.
    reader.endObject()
    return AttributeStyles.DateSelectBorderColorStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.DateSelectBorderColorStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

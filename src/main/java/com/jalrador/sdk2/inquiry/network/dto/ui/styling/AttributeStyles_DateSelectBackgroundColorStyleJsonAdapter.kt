/*
 * Converts JSON objects to and from AttributeStyles.DateSelectBackgroundColorStyle values with
 * Moshi, handling one key, "base", whose value is passed to the adapter Moshi supplies for
 * StyleElements.ComplexElementColor. Reading walks the object's keys, keeps what "base" decodes to
 * and skips every other key. Writing produces an object holding only the "base" name followed by
 * the nested adapter's output.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_DateSelectBackgroundColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.DateSelectBackgroundColorStyle>() {
  /**
   * Index 0 of this options list is "base", which is the index fromJson matches on after
   * selectName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBackgroundColorStyle")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBackgroundColorStyle {
    // This stays null when the object has no "base" key, so an empty object {} yields a style
    // whose base is null.
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          base = nullableComplexElementColorAdapter.fromJson(reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        else -> {
        }
      }
    }
    reader.endObject()
    return AttributeStyles.DateSelectBackgroundColorStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.DateSelectBackgroundColorStyle?): Unit {
    // A null value is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

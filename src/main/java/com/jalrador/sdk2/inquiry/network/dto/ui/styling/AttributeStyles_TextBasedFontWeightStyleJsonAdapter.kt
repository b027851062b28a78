/*
 * Moves TextBasedFontWeightStyle between its Kotlin form and a JSON object with a single "base"
 * key. That key's value is a FontWeightContainer, handled by an adapter requested from Moshi when
 * this adapter is built. Reading keeps "base", skips any other key together with its value, and
 * constructs the style after the object closes. Writing emits "base" and the nested adapter's
 * output inside one object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.FontWeightContainer

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_TextBasedFontWeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.TextBasedFontWeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableFontWeightContainerAdapter: JsonAdapter<FontWeightContainer?> =
      moshi.adapter(FontWeightContainer::class.java, emptySet(), "base")

  /**
   * 62 characters: 21 + 16 + 24 for "TextBasedFontWeightStyle" + 1.
   */
  override fun toString(): String =
    buildString(62) { append("GeneratedJsonAdapter(AttributeStyles.TextBasedFontWeightStyle)") }

  override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontWeightStyle {
    // For {"base": a, "base": b}, the second read overwrites the first, so b is used.
    var base: FontWeightContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter reads the full value of "base" before the loop moves on to the next
        // key.
        0 -> base = nullableFontWeightContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This must run before the constructor call so the reader is positioned after this object for
    // the caller.
    reader.endObject()
    return AttributeStyles.TextBasedFontWeightStyle(
        base = base
    )
  }

  /**
   * A null value_ is rejected before the object is opened, so nothing is written for it.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedFontWeightStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableFontWeightContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

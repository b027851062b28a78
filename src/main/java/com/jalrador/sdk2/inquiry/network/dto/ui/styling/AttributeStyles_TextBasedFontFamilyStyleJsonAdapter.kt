/*
 * Parses JSON objects into TextBasedFontFamilyStyle and serialises them back. The "base" value is
 * passed to a FontName adapter obtained from Moshi at construction. While reading, only "base" is
 * kept, other keys are skipped along with their values, and the style is built after the closing
 * brace. Writing produces an object with only the "base" key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.FontName

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_TextBasedFontFamilyStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.TextBasedFontFamilyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableFontNameAdapter: JsonAdapter<FontName?> =
      moshi.adapter(FontName::class.java, emptySet(), "base")

  /**
   * 62 = 21 for "GeneratedJsonAdapter(" + 16 for "AttributeStyles." + 24 for
   * "TextBasedFontFamilyStyle" + 1 for ")".
   */
  override fun toString(): String =
    buildString(62) { append("GeneratedJsonAdapter(AttributeStyles.TextBasedFontFamilyStyle)") }

  override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontFamilyStyle {
    // This holds the last "base" value seen. If the key never appears, it stays null and is passed
    // to the constructor as null.
    var base: FontName? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Without skipValue, the reader would next see this key's value where it expects a name.
          reader.skipValue()
        }
      }
    }
    // Reading stops when hasNext() is false, and endObject then consumes the closing brace.
    reader.endObject()
    return AttributeStyles.TextBasedFontFamilyStyle(
        base = base
    )
  }

  /**
   * value_ must be non-null here, so use nullSafe() for nullable positions.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedFontFamilyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableFontNameAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

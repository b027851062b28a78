/*
 * Turns a JSON object with a "base" key into AttributeStyles.ESignatureFillColorStyle and back,
 * and the StyleElements.SimpleElementColor inside goes through the adapter that Moshi provides for
 * that type. Keys other than "base" are skipped during reading, and a missing "base" leaves the
 * field null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureFillColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ESignatureFillColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  /**
   * 62 = 21 characters of prefix + 40 of type name + 1 closing parenthesis, the exact output
   * length.
   */
  public override fun toString(): String = buildString(62) {
  append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureFillColorStyle").append(')')
}


  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureFillColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "base" key replaces the value read earlier.
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The style is built only after endObject, so each key in the object is read before
    // construction.
    return AttributeStyles.ESignatureFillColorStyle(
      base = base,
    )
  }

  public override fun
      toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureFillColorStyle?) {
    // A null style is refused outright, so callers that need null output must use the nullSafe
    // wrapper this message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

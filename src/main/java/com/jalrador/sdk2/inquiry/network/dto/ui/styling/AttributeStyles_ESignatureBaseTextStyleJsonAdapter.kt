/*
 * Maps AttributeStyles.ESignatureBaseTextStyle to and from a JSON object whose only known key is
 * "base", and hands the nested value to the TextBasedComponentStyle adapter that Moshi supplies.
 * Reading accepts other keys and discards them, and it leaves base null when the key is absent.
 * Writing always emits the "base" name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBaseTextStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ESignatureBaseTextStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableTextBasedComponentStyleAdapter:
      JsonAdapter<TextBasedComponentStyle?> =
      moshi.adapter(TextBasedComponentStyle::class.java, emptySet(), "base")

  /**
   * The capacity 61 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 39 for
   * the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(61) {
  append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBaseTextStyle").append(')')
}


  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureBaseTextStyle {
    var base: TextBasedComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" appears more than once, each occurrence overwrites the last, so the final one
        // wins.
        0 -> base = nullableTextBasedComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName dropped only the key, so the value must be discarded too, or the next
          // hasNext/selectName would land on a value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignatureBaseTextStyle(
      base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureBaseTextStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

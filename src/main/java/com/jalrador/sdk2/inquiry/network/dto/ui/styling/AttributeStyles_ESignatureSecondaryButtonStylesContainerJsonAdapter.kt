/*
 * Converts AttributeStyles.ESignatureSecondaryButtonStylesContainer to and from {"base": ...}, and
 * the ButtonCancelComponentStyle inside is handled by the adapter that Moshi supplies for that
 * class. Parsing ignores extra keys, and when "base" is missing it produces a container whose base
 * is null. Serialising always writes the "base" name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureSecondaryButtonStylesContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ESignatureSecondaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonCancelComponentStyleAdapter:
      JsonAdapter<ButtonCancelComponentStyle?> =
      moshi.adapter(ButtonCancelComponentStyle::class.java, emptySet(), "base")

  /**
   * 78 characters: the 21-character prefix, the 56-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(78) {
  append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureSecondaryButtonStylesContainer").append(')')
}


  public override
      fun fromJson(reader: JsonReader): AttributeStyles.ESignatureSecondaryButtonStylesContainer {
    // This stays null unless a "base" key is read; an empty object {} returns a container with
    // base null.
    var base: ButtonCancelComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableButtonCancelComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After skipName, the value of the unknown key is still pending, and skipValue removes
          // it along with anything nested inside it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignatureSecondaryButtonStylesContainer(
      base = base,
    )
  }

  public override fun
      toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureSecondaryButtonStylesContainer?) {
    // A null container is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableButtonCancelComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

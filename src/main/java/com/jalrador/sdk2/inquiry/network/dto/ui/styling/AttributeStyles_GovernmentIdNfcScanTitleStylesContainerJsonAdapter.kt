/*
 * Reads and writes AttributeStyles.GovernmentIdNfcScanTitleStylesContainer as a JSON object whose
 * only mapped key, "base", carries a TextBasedComponentStyle handled by a nested adapter from
 * Moshi. fromJson builds the container from whatever "base" yields, and toJson mirrors it by
 * writing the key even when the value is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanTitleStylesContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.GovernmentIdNfcScanTitleStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableTextBasedComponentStyleAdapter: JsonAdapter<TextBasedComponentStyle?> =
      moshi.adapter(TextBasedComponentStyle::class.java, emptySet(), "base")

  /**
   * 77 is the exact length of the result: the 21-character prefix, the 55-character type name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTitleStylesContainer").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.GovernmentIdNfcScanTitleStylesContainer {
    var base: TextBasedComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableTextBasedComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes the unknown key and skipValue the whole value
          // after it, nested objects or arrays included, so the loop stays on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.GovernmentIdNfcScanTitleStylesContainer(
        base = base
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.GovernmentIdNfcScanTitleStylesContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

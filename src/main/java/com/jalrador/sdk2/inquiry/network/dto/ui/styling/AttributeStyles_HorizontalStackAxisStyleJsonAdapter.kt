/*
 * Serialises AttributeStyles.HorizontalStackAxisStyle as a JSON object holding only "base", whose
 * value is a StyleElements.AxisContainer. A delegate adapter from Moshi handles that value. On
 * read, every key other than "base" is skipped. On write, the key is always emitted, and a
 * non-null value is required.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_HorizontalStackAxisStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.HorizontalStackAxisStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableAxisContainerAdapter: JsonAdapter<StyleElements.AxisContainer?> =
      moshi.adapter(StyleElements.AxisContainer::class.java, emptySet(), "base")

  /**
   * 62 = 21 + 40 + 1: the prefix, "AttributeStyles.HorizontalStackAxisStyle" and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackAxisStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackAxisStyle {
    var base: StyleElements.AxisContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever the delegate returns is stored, including null for a JSON null value.
        0 -> base = nullableAxisContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.HorizontalStackAxisStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackAxisStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // A null base is not skipped here; the nested adapter and the writer decide how it appears.
    nullableAxisContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

/*
 * Reads and writes ClickableStackBackgroundColorStyle as a JSON object with one known key, "base",
 * delegating that value to the ComplexElementColor adapter. fromJson loops over the keys until
 * hasNext is false and then builds the style. toJson opens an object, writes the key and the
 * value, and closes it.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ClickableStackBackgroundColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackBackgroundColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ClickableStackBackgroundColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(72) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackBackgroundColorStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): ClickableStackBackgroundColorStyle {
    var base: ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, each occurrence is decoded and the last one overwrites the earlier
        // ones.
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so a truncated object throws before any style is returned.
    return ClickableStackBackgroundColorStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClickableStackBackgroundColorStyle?) {
    // A null style is rejected here rather than written; wrapping the adapter with nullSafe() lets
    // null through as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

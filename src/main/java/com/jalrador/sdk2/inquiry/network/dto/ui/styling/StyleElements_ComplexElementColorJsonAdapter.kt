/*
 * Reads and writes ComplexElementColor objects and hands the single base key to whatever adapter
 * this Moshi instance has for SimpleElementColorValue. fromJson walks the object's names, keeps
 * only base, and skips any other name along with its value. toJson always writes the base key, as
 * JSON null when the color is absent.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StyleElements_ComplexElementColorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.ComplexElementColor>() {
  /**
   * selectName returns 0 for base and -1 for any name not in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "base")

  private val nullableSimpleElementColorValueAdapter: JsonAdapter<StyleElements.SimpleElementColorValue?> =
      moshi.adapter<StyleElements.SimpleElementColorValue?>(StyleElements.SimpleElementColorValue::class.java,
      emptySet(), "base")

  public override fun toString(): String = "GeneratedJsonAdapter(StyleElements.ComplexElementColor)"

  public override fun fromJson(reader: JsonReader): StyleElements.ComplexElementColor {
    var base: StyleElements.SimpleElementColorValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If base appears twice, the later value overwrites the earlier one.
        0 -> base = nullableSimpleElementColorValueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleElements.ComplexElementColor(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleElements.ComplexElementColor?) {
    // A null ComplexElementColor is refused here; an adapter wrapped with nullSafe() writes JSON
    // null instead of reaching this check.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorValueAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

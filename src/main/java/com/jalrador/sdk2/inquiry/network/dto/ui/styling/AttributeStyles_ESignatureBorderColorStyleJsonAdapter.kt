/*
 * Reads and writes AttributeStyles.ESignatureBorderColorStyle as a one-key JSON object, {"base":
 * ...}, and delegates the nested value to the adapter that Moshi supplies for
 * StyleElements.ComplexElementColor. Unknown keys are skipped while reading, and a missing "base"
 * gives a style whose base is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBorderColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ESignatureBorderColorStyle>() {
  /**
   * This list has one entry, so selectName can only return 0 for "base" or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter:
      JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  /**
   * 64 = 21 for "GeneratedJsonAdapter(" + 42 for the type name + 1 for ")".
   */
  public override fun toString(): String = buildString(64) {
  append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderColorStyle").append(')')
}


  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureBorderColorStyle {
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace here leaves the reader positioned after this object, where an
    // enclosing adapter expects to continue.
    reader.endObject()
    return AttributeStyles.ESignatureBorderColorStyle(
      base = base,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.ESignatureBorderColorStyle?) {
    if (value_ == null) {
      // A null top-level value is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

/*
 * Converts AttributeStyles.ESignatureBorderRadiusStyle between Kotlin and a JSON object whose
 * single recognised key, "base", holds a StyleElements.Measurement that Moshi's own adapter for
 * that type parses and writes. Any other key is passed over, and the result has base null when
 * "base" never appears.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBorderRadiusStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ESignatureBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * The buffer is sized to the full string: 21 + 43 + 1 = 65 characters.
   */
  public override fun toString(): String = buildString(65) {
  append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderRadiusStyle").append(')')
}


  /**
   * The reader must be at the start of an object, or beginObject fails. An empty object {} still
   * yields a style, with base left null.
   */
  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping both the unknown key and its value keeps the reader in step, even when that
          // value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignatureBorderRadiusStyle(
      base = base,
    )
  }

  public override fun
      toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

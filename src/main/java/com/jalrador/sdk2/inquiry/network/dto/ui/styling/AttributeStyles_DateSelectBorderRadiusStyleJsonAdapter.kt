/*
 * Reads and writes AttributeStyles.DateSelectBorderRadiusStyle as a JSON object whose single known
 * key, "base", holds a nullable StyleElements.Measurement. Decoding that value is left to the
 * Measurement adapter fetched from Moshi at construction. Unrecognised keys are skipped, and a
 * missing "base" gives a null base.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_DateSelectBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.DateSelectBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The third argument, "base", names the field for Moshi's error messages if the adapter lookup
   * fails.
   */
  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderRadiusStyle")
      append(')')
  }

  /**
   * The reader must be positioned at the start of an object; beginObject fails on any other token.
   */
  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          base = nullableMeasurementAdapter.fromJson(reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        else -> {
        }
      }
    }
    reader.endObject()
    return AttributeStyles.DateSelectBorderRadiusStyle(
        base = base
    )
  }

  /**
   * Fields are written in a fixed order; here that is just "base".
   */
  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.DateSelectBorderRadiusStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

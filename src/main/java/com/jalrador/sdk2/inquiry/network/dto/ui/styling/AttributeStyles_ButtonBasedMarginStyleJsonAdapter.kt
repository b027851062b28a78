/*
 * Turns ButtonBasedMarginStyle into a JSON object holding only "base" and reads it back, with the
 * MeasurementSet adapter handling that value in both directions. Reading accepts keys in any
 * order, ignores unknown ones and builds the style once the closing brace is consumed.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedMarginStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.MeasurementSet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ButtonBasedMarginStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedMarginStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Looked up once, when this adapter is built. The empty set means no qualifier annotations, and
   * "base" is the field name Moshi uses in lookup error messages.
   */
  private val nullableMeasurementSetAdapter: JsonAdapter<MeasurementSet?> =
      moshi.adapter(MeasurementSet::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(60) {
        // 60 = 21 for "GeneratedJsonAdapter(" + 38 for the type name + 1 for ')'.
        append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedMarginStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): ButtonBasedMarginStyle {
    var base: MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ButtonBasedMarginStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ButtonBasedMarginStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

/*
 * Serialises AttributeStyles.DateSelectBorderWidthStyle to and from a JSON object with a single
 * "base" key, typed as a nullable StyleElements.MeasurementSet. The MeasurementSet adapter
 * obtained from Moshi in the constructor does the nested decoding and encoding. Unknown keys are
 * skipped during reading, and writing emits only "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_DateSelectBorderWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.DateSelectBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  /**
   * The capacity of 64 is the exact result length: "GeneratedJsonAdapter(" is 21 characters, the
   * type name is 42, and ')' is 1.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderWidthStyle")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBorderWidthStyle {
    // The value stays null unless a "base" key is found, and a later duplicate replaces an earlier
    // one.
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          base = nullableMeasurementSetAdapter.fromJson(reader)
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
    return AttributeStyles.DateSelectBorderWidthStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.DateSelectBorderWidthStyle?): Unit {
    // Null input throws; callers that must write null go through nullSafe() as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}

/*
 * Converts WelbeToConsumptionMeterLayoutResponse to and from a two-key JSON object, with style as
 * a string and percentage as a double. fromJson reads the keys in any order into nullable locals
 * and skips unknown keys. It needs both keys before it builds the result. toJson writes style
 * first, then percentage.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WelbeToConsumptionMeterLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToConsumptionMeterLayoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "style",
      "percentage"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "style")

  /**
   * Double::class.java is the JVM primitive double type, so the number is read through Moshi's
   * adapter for primitive doubles.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "percentage")

  public override fun fromJson(reader: JsonReader): WelbeToConsumptionMeterLayoutResponse {
    reader.beginObject()
    var style: String? = null
    var percentage: Double? = null

    while (reader.hasNext()) {

      when(reader.selectName(options)) {
        0 -> style = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
        // The number is stored as given, with no limit to 0..100 or 0..1, so a value of 150.0
        // passes through unchanged.
        1 -> percentage = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage", "percentage",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WelbeToConsumptionMeterLayoutResponse(
        style = style ?: throw Util.missingProperty("style", "style", reader),
        percentage = percentage ?: throw Util.missingProperty("percentage", "percentage", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: WelbeToConsumptionMeterLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("style")
    stringAdapter.toJson(writer, value_.style)
    writer.name("percentage")
    doubleAdapter.toJson(writer, value_.percentage)
    writer.endObject()
  }

  public override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(WelbeToConsumptionMeterLayoutResponse)")
  }
}

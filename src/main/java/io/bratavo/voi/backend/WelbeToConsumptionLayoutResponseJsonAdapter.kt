/*
 * Converts WelbeToConsumptionLayoutResponse to and from a JSON object with the keys value, suffix
 * and meter. One string adapter serves both value and suffix. The meter key goes to the Moshi
 * adapter for WelbeToConsumptionMeterLayoutResponse, so a bad nested object fails inside that
 * call. Parsing accepts the keys in any order and builds the result only after endObject.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WelbeToConsumptionLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToConsumptionLayoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "value",
      "suffix",
      "meter"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val meterAdapter: JsonAdapter<WelbeToConsumptionMeterLayoutResponse> =
      moshi.adapter(WelbeToConsumptionMeterLayoutResponse::class.java, emptySet(), "meter")

  public override fun fromJson(reader: JsonReader): WelbeToConsumptionLayoutResponse {
    reader.beginObject()
    var value_: String? = null
    var suffix: String? = null
    var meter: WelbeToConsumptionMeterLayoutResponse? = null

    while (reader.hasNext()) {

      // The indexes follow the order of the options: 0 is value, 1 is suffix and 2 is meter. Any
      // other key gives -1, and its name and whole value are skipped, so nested data under an
      // unknown key is ignored.
      when(reader.selectName(options)) {
        0 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        1 -> suffix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suffix", "suffix", reader)
        2 -> meter = meterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meter", "meter", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys are required, so for the input {"value":"12","suffix":"kWh"} the meter check
    // throws missingProperty.
    return WelbeToConsumptionLayoutResponse(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        suffix = suffix ?: throw Util.missingProperty("suffix", "suffix", reader),
        meter = meter ?: throw Util.missingProperty("meter", "meter", reader)
        )
  }

  /**
   * Keys are written in the same order as the options, whatever order they had when read.
   */
  public override fun toJson(writer: JsonWriter, value_: WelbeToConsumptionLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("suffix")
    stringAdapter.toJson(writer, value_.suffix)
    writer.name("meter")
    meterAdapter.toJson(writer, value_.meter)
    writer.endObject()
  }

  public override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(WelbeToConsumptionLayoutResponse)")
  }
}

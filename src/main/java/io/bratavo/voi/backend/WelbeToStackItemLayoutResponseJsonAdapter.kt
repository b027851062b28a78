/*
 * Reads and writes WelbeToStackItemLayoutResponse as a JSON object with four keys. fromJson fills
 * one nullable local per key and skips unknown names. Only after the closing brace does it demand
 * that details was supplied; the other three fields stay null when absent. toJson writes the four
 * names in order, each through its delegate adapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WelbeToStackItemLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToStackItemLayoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "consumption", "validity",
      "details")

  /**
   * A single nullable string adapter serves both title and validity, so neither string field
   * rejects a JSON null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title")

  private val consumptionAdapter: JsonAdapter<WelbeToConsumptionLayoutResponse?> =
      moshi.adapter(WelbeToConsumptionLayoutResponse::class.java, emptySet(), "consumption")

  private val detailsAdapter: JsonAdapter<WelbeToDetailsLayoutResponse> =
      moshi.adapter(WelbeToDetailsLayoutResponse::class.java, emptySet(), "details")

  override fun fromJson(reader: JsonReader): WelbeToStackItemLayoutResponse {
    var title: String? = null
    var consumption: WelbeToConsumptionLayoutResponse? = null
    var validity: String? = null
    var details: WelbeToDetailsLayoutResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> consumption = consumptionAdapter.fromJson(reader)
        2 -> validity = stringAdapter.fromJson(reader)
        // details is the only field checked on read: an explicit null throws here, before the rest
        // of the object is consumed.
        3 -> details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent details key reaches this point with the local still null and raises a
    // missing-property error; for example, an object carrying only title and validity fails here.
    return WelbeToStackItemLayoutResponse(
        title = title, consumption = consumption, validity = validity, details = details ?: throw Util.missingProperty("details", "details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WelbeToStackItemLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("consumption")
    consumptionAdapter.toJson(writer, value_.consumption)
    writer.name("validity")
    stringAdapter.toJson(writer, value_.validity)
    writer.name("details")
    detailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("WelbeToStackItemLayoutResponse").append(')')
    }
}

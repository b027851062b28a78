/*
 * Converts between WelbeToProductCancellationLayoutResponse and a JSON object with one required
 * string field, callToAction. The value is read into a local variable, and the object is built
 * only after the closing brace has been consumed.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WelbeToProductCancellationLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToProductCancellationLayoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("callToAction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "callToAction")

  override fun fromJson(reader: JsonReader): WelbeToProductCancellationLayoutResponse {
    var callToAction: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 matches the single option. A JSON null is rejected here at once, and a repeated
        // key simply overwrites the earlier value.
        0 -> callToAction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callToAction", "callToAction", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject, so an absent key is reported as a missing property rather
    // than as a null.
    return WelbeToProductCancellationLayoutResponse(
        callToAction = callToAction ?: throw Util.missingProperty("callToAction", "callToAction", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WelbeToProductCancellationLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callToAction")
    stringAdapter.toJson(writer, value_.callToAction)
    writer.endObject()
  }

  /**
   * The capacity passed to buildString is only a size hint; the resulting text is fixed at 62
   * characters.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("WelbeToProductCancellationLayoutResponse").append(')')
    }
}

/*
 * Reads and writes ReceiptDetailWrapperResponse, delegating the nested data object to the
 * ReceiptDetailLayoutResponse adapter found through Moshi. Unlike the layout's own fields, data is
 * mandatory when reading.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ReceiptDetailWrapperResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceiptDetailWrapperResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "data"
      )

  private val dataAdapter: JsonAdapter<ReceiptDetailLayoutResponse> =
    moshi.adapter<ReceiptDetailLayoutResponse>(ReceiptDetailLayoutResponse::class.java,
        emptySet(), "data")

  override fun fromJson(reader: JsonReader): ReceiptDetailWrapperResponse {
    var data_: ReceiptDetailLayoutResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for data fails at once with a JsonDataException naming both the
        // property and the JSON key, rather than being stored.
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with data_ still null means the key never appeared, as in {} or
    // {"other":1}, which throws missingProperty.
    return ReceiptDetailWrapperResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: ReceiptDetailWrapperResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 50 is the 21-char prefix plus the 28-char type name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ReceiptDetailWrapperResponse").append(')')
  }
}

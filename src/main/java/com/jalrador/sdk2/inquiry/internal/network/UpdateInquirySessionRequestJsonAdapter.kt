/*
 * Moshi adapter that reads and writes UpdateInquirySessionRequest as an object with one required
 * data field. It hands the nested value to a Data adapter obtained from Moshi.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateInquirySessionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateInquirySessionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<UpdateInquirySessionRequest.Data> =
      moshi.adapter(UpdateInquirySessionRequest.Data::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): UpdateInquirySessionRequest {
    var data: UpdateInquirySessionRequest.Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for data is rejected here at once, instead of being left to the
          // missing-property check below.
          data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // data can still be null here only if the key never appeared, so an object without data fails
    // at this point. Unknown keys were already skipped in the loop.
    return UpdateInquirySessionRequest(
      data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateInquirySessionRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * Capacity 49 is exactly the length of the built string: 21 + 27 + 1 characters.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UpdateInquirySessionRequest").append(')')
  }
}

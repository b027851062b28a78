/*
 * Converts TrackingEvent.InquiryNfcErrorEvent to and from a JSON object keyed id, data and
 * created_at, where data is a nullable NfcErrorEventData. Both required strings go through one
 * shared String adapter. Reading accepts any key order, and writing uses a fixed one.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryNfcErrorEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryNfcErrorEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  private val nullableNfcErrorEventDataAdapter:
      JsonAdapter<NfcErrorEventData?> = MoshiAdapters.adapter(moshi,
      NfcErrorEventData::class.java, "data")

  public override fun toString(): String =
      TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryNfcErrorEvent)", 56)

  /**
   * Values land in locals first because the constructor needs id and createdAt together, and the
   * keys can arrive in any order.
   */
  public override fun fromJson(reader: JsonReader): TrackingEvent.InquiryNfcErrorEvent {
    var id: String? = null
    var data: NfcErrorEventData? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableNfcErrorEventDataAdapter.fromJson(reader)
        // For example, {"created_at":null} throws here, during the loop, before a missing id could
        // be reported.
        2 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at",
            reader)
        -1 -> {
          // Unknown name; discard it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before validation, so missing-key errors come only after the
    // whole object has been read.
    reader.endObject()
    return TrackingEvent.InquiryNfcErrorEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingEvent.InquiryNfcErrorEvent?):
      Unit {
    if (value_ == null) {
      // Throwing before beginObject leaves the writer untouched for a null event.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullableNfcErrorEventDataAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}

/*
 * Converts TrackingEvent.InquiryNfcScanEvent to and from a JSON object keyed id, data and
 * created_at, with data handled as a nullable NfcScanEventData. fromJson reads in one pass and
 * checks the required strings after the object closes. toJson writes the three keys in a fixed
 * order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryNfcScanEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryNfcScanEvent>() {
  /**
   * Names are matched exactly against this list. A key such as createdAt in camel case is not
   * created_at, so it is skipped as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  private val nullableNfcScanEventDataAdapter:
      JsonAdapter<NfcScanEventData?> = MoshiAdapters.adapter(moshi,
      NfcScanEventData::class.java, "data")

  public override fun toString(): String =
      TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryNfcScanEvent)", 55)

  public override fun fromJson(reader: JsonReader): TrackingEvent.InquiryNfcScanEvent {
    var id: String? = null
    var data: NfcScanEventData? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableNfcScanEventDataAdapter.fromJson(reader)
        2 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at",
            reader)
        -1 -> {
          // Unknown name; discard it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // data is passed through as read, so null or absent data gives an event whose data is null.
    return TrackingEvent.InquiryNfcScanEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingEvent.InquiryNfcScanEvent?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    // The key is emitted even for null data, and the form of that null is decided by the data
    // adapter and the writer.
    writer.name("data")
    nullableNfcScanEventDataAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}

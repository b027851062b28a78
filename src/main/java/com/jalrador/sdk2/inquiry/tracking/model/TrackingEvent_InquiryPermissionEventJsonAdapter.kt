/*
 * Converts TrackingEvent.InquiryPermissionEvent to and from a JSON object keyed id, data and
 * created_at, where data is a nullable PermissionTrackingEventData. Reading stores each recognized
 * value as it appears and validates the required id and created_at after the object is closed.
 * Writing emits the keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryPermissionEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryPermissionEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  private val nullablePermissionTrackingEventDataAdapter:
      JsonAdapter<PermissionTrackingEventData?> = MoshiAdapters.adapter(moshi,
      PermissionTrackingEventData::class.java, "data")

  public override fun toString(): String =
      TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryPermissionEvent)", 58)

  public override fun fromJson(reader: JsonReader): TrackingEvent.InquiryPermissionEvent {
    var id: String? = null
    var data: PermissionTrackingEventData? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again and replaces the earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullablePermissionTrackingEventDataAdapter.fromJson(reader)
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
    // For example, {"id":"p","data":null,"created_at":"t","extra":1} yields an event with id p,
    // null data and createdAt t, and extra is skipped.
    return TrackingEvent.InquiryPermissionEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingEvent.InquiryPermissionEvent?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullablePermissionTrackingEventDataAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    // This closes the object opened above, so each call writes one object holding the three keys.
    writer.endObject()
  }
}

/*
 * Converts TrackingEvent.InquiryGovernmentIdButtonEvent to and from a JSON object keyed id, data
 * and created_at. id and created_at are required non-null strings, while data, a
 * GovernmentIdButtonEventData, may be null or absent. fromJson fills locals during one pass over
 * the object and validates them after it, and toJson writes the keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryGovernmentIdButtonEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryGovernmentIdButtonEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  private val nullableGovernmentIdButtonEventDataAdapter:
      JsonAdapter<GovernmentIdButtonEventData?> = MoshiAdapters.adapter(moshi,
      GovernmentIdButtonEventData::class.java, "data")

  public override fun toString(): String =
      TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryGovernmentIdButtonEvent)", 66)

  public override fun fromJson(reader: JsonReader):
      TrackingEvent.InquiryGovernmentIdButtonEvent {
    var id: String? = null
    var data: GovernmentIdButtonEventData? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here at once with unexpectedNull. data is different, because
        // its adapter may return null.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableGovernmentIdButtonEventDataAdapter.fromJson(reader)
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
    return TrackingEvent.InquiryGovernmentIdButtonEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingEvent.InquiryGovernmentIdButtonEvent?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    // The data key is written even when value_.data is null, and what appears for it is left to
    // the data adapter and the writer.
    writer.name("data")
    nullableGovernmentIdButtonEventDataAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}

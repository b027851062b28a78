/*
 * Converts TrackingEvent.InquiryGovernmentIdStateEvent to and from a JSON object keyed id, data
 * and created_at, with data handled as a nullable GovernmentIdStateEventData. Reading tolerates
 * any key order and ignores extra keys, and writing produces the keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryGovernmentIdStateEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryGovernmentIdStateEvent>() {
  /**
   * selectName matches the input key against these names and returns its position, so index 2 maps
   * to created_at. A name not in this list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  private val nullableGovernmentIdStateEventDataAdapter:
      JsonAdapter<GovernmentIdStateEventData?> = MoshiAdapters.adapter(moshi,
      GovernmentIdStateEventData::class.java, "data")

  public override fun toString(): String =
      TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryGovernmentIdStateEvent)", 65)

  public override fun fromJson(reader: JsonReader):
      TrackingEvent.InquiryGovernmentIdStateEvent {
    var id: String? = null
    var data: GovernmentIdStateEventData? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableGovernmentIdStateEventDataAdapter.fromJson(reader)
        // The JSON key created_at is stored in createdAt. The error names both, property first and
        // JSON key second, so a message can be matched to the Kotlin field and to the input.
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
    // For example, {"id":"x","created_at":"y"} yields an event whose data is null, while
    // {"id":"x"} throws missingProperty for createdAt.
    return TrackingEvent.InquiryGovernmentIdStateEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: TrackingEvent.InquiryGovernmentIdStateEvent?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullableGovernmentIdStateEventDataAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}

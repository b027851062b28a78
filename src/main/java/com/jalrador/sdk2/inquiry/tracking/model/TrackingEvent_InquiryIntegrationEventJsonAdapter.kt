/*
 * Converts TrackingEvent.InquiryIntegrationEvent to and from a JSON object keyed id, data and
 * created_at, where data is a nullable IntegrationEventData. fromJson scans the object once,
 * storing each recognized value and skipping the rest, and then builds the event and checks the
 * two required strings.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryIntegrationEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryIntegrationEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  /**
   * This adapter is declared nullable, so a JSON null and a missing data key both leave data null
   * without an error.
   */
  private val nullableIntegrationEventDataAdapter:
      JsonAdapter<IntegrationEventData?> = MoshiAdapters.adapter(moshi,
      IntegrationEventData::class.java, "data")

  public override fun toString(): String = TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryIntegrationEvent)",
      59)

  public override fun fromJson(reader: JsonReader): TrackingEvent.InquiryIntegrationEvent {
    var id: String? = null
    var data: IntegrationEventData? = null
    var createdAt: String? = null
    reader.beginObject()
    // The loop ends when no entries remain. An empty object {} therefore reaches endObject with
    // all three locals null and then fails on the missing id.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableIntegrationEventDataAdapter.fromJson(reader)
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
    return TrackingEvent.InquiryIntegrationEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingEvent.InquiryIntegrationEvent?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output has the order id, data, created_at, regardless of the key order that fromJson read.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullableIntegrationEventDataAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}

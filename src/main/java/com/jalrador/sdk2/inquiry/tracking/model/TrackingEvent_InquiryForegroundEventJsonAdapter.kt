/*
 * Converts TrackingEvent.InquiryForegroundEvent to and from a JSON object with the keys id, data
 * and created_at, where data is a TrackingUiEvent handled by its own nullable adapter. Reading
 * accepts the keys in any order and skips unknown ones, while writing emits them in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryForegroundEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryForegroundEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  /**
   * One String adapter serves both id and created_at, for reading and for writing.
   */
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  private val nullableTrackingUiEventAdapter:
      JsonAdapter<TrackingUiEvent?> = MoshiAdapters.adapter(moshi, TrackingUiEvent::class.java,
      "data")

  public override fun toString(): String =
      TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryForegroundEvent)", 58)

  public override fun fromJson(reader: JsonReader): TrackingEvent.InquiryForegroundEvent {
    var id: String? = null
    var data: TrackingUiEvent? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each occurrence of a repeated key is read, and the last one wins. For example, two id
      // entries "a" then "b" leave id as "b".
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableTrackingUiEventAdapter.fromJson(reader)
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
    return TrackingEvent.InquiryForegroundEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingEvent.InquiryForegroundEvent?):
      Unit {
    // A null event is rejected before beginObject, so nothing reaches the writer in that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullableTrackingUiEventAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}

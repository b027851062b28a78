/*
 * Converts TrackingEvent.InquiryEndEvent to and from a JSON object keyed id, data and created_at.
 * fromJson gathers values into locals in whatever key order the input uses, and builds the event
 * only after endObject, so the required keys are checked once the whole object has been read.
 * toJson writes the three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class TrackingEvent_InquiryEndEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEvent.InquiryEndEvent>() {
  /**
   * The position of each name is the index selectName returns: id is 0, data is 1 and created_at
   * is 2. Reordering these names means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data", "created_at")

  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "id")

  private val nullableInquiryEndEventDataAdapter:
      JsonAdapter<InquiryEndEventData?> = MoshiAdapters.adapter(moshi,
      InquiryEndEventData::class.java, "data")

  public override fun toString(): String = TrackingStrings.pad("GeneratedJsonAdapter(TrackingEvent.InquiryEndEvent)",
      51)

  public override fun fromJson(reader: JsonReader): TrackingEvent.InquiryEndEvent {
    var id: String? = null
    var data: InquiryEndEventData? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableInquiryEndEventDataAdapter.fromJson(reader)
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
    // A required field still null here means its key never appeared, since an explicit JSON null
    // already threw unexpectedNull inside the loop. data has no such check and may stay null.
    return TrackingEvent.InquiryEndEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingEvent.InquiryEndEvent?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullableInquiryEndEventDataAdapter.toJson(writer, value_.data)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}

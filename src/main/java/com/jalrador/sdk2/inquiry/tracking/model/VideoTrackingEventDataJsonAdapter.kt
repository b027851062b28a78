/*
 * Converts VideoTrackingEventData to and from a JSON object with the keys stepName,
 * videoCaptureMethod, errorMsg and metadata. Reading stores each field in a local and uses a bit
 * mask to record which defaulted keys were seen. That mask then decides whether the plain
 * constructor or the defaults constructor builds the result. Writing emits the four keys in a
 * fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class VideoTrackingEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoTrackingEventData>() {

  @Volatile
  private var constructorRef: Constructor<VideoTrackingEventData>? = null

  /**
   * The order of these keys fixes the indexes selectName returns: 0 stepName, 1
   * videoCaptureMethod, 2 errorMsg, 3 metadata.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "stepName",
      "videoCaptureMethod",
      "errorMsg",
      "metadata")

  private val nullableStringAdapter: JsonAdapter<String?> =
      MoshiAdapters.adapter(moshi, String::class.java, "stepName")

  private val nullableTrackingMetadataAdapter: JsonAdapter<TrackingMetadata?> =
      MoshiAdapters.adapter(moshi, TrackingMetadata::class.java, "metadata")

  override fun toString(): String = TrackingStrings.pad(

      "GeneratedJsonAdapter(VideoTrackingEventData)", 44
      )

  override fun fromJson(reader: JsonReader): VideoTrackingEventData {
    // Starts with every bit set. Reading a key clears its bit (2 videoCaptureMethod, 4 errorMsg, 8
    // metadata). A bit left set means that parameter takes its default. stepName has no bit
    // because it has no default.
    var result0Mask: Int = -1
    var result0value__stepName: String? = null
    var result0value__videoCaptureMethod: String? = null
    var result0value__errorMsg: String? = null
    var result0value__metadata: TrackingMetadata? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0value__stepName = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          result0value__videoCaptureMethod = nullableStringAdapter.fromJson(reader)
          result0Mask = (result0Mask and 2.inv())
        }
        2 -> {
          result0value__errorMsg = nullableStringAdapter.fromJson(reader)
          result0Mask = (result0Mask and 4.inv())
        }
        3 -> {
          result0value__metadata = nullableTrackingMetadataAdapter.fromJson(reader)
          result0Mask = (result0Mask and 8.inv())
        }
        -1 -> {
          // Unknown keys return -1; skipping both the name and the value keeps the reader aligned
          // on the next key.
          reader.skipName()
          reader.skipValue()
        }
        else -> {

        }
      }
    }
    reader.endObject()
    // The mask equals ~14 only when all three defaulted keys were read (-1 & ~2 & ~4 & ~8). If
    // only errorMsg came, the mask is ~4 and the defaults path below runs.
    if (result0Mask == 14.inv()) return VideoTrackingEventData(
        stepName = result0value__stepName,
        videoCaptureMethod = result0value__videoCaptureMethod,
        errorMsg = result0value__errorMsg,
        metadata = result0value__metadata
        )
    return run { 
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        // Signature of the defaults constructor: the four fields, then the mask and a marker
        // parameter.
        val parameterTypes =
            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, TrackingMetadata::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER!!)
        constructorRef = VideoTrackingEventData::class.java.getDeclaredConstructor(*parameterTypes)
        this.constructorRef = constructorRef
      }
      constructorRef.newInstance(
        /* stepName = */result0value__stepName, 
        /* videoCaptureMethod = */result0value__videoCaptureMethod, 
        /* errorMsg = */result0value__errorMsg, 
        /* metadata = */result0value__metadata,
        /* mask0 = */result0Mask,
        /* constructorMarker = */null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: VideoTrackingEventData?) {
    // A null value is rejected; callers must wrap this adapter with nullSafe() to write nulls.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("stepName")
    nullableStringAdapter.toJson(writer, value.stepName)
    writer.name("videoCaptureMethod")
    nullableStringAdapter.toJson(writer, value.videoCaptureMethod)
    writer.name("errorMsg")
    nullableStringAdapter.toJson(writer, value.errorMsg)
    writer.name("metadata")
    nullableTrackingMetadataAdapter.toJson(writer, value.metadata)
    writer.endObject()
  }
}

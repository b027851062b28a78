/*
 * Converts VideoStopRequestEventData to and from JSON for Moshi. fromJson reads known keys by
 * their index in options, using shared string and metadata adapters. It records in a bit mask
 * which defaulted parameters it saw and picks a constructor from that mask. toJson writes the four
 * keys back in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VideoStopRequestEventDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoStopRequestEventData>() {
  /**
   * The order of these keys fixes the indices that selectName returns for the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("step_name", "page_name",
      "capture_method", "metadata")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "stepName")

  private val nullableTrackingMetadataAdapter: JsonAdapter<TrackingMetadata?> =
      moshi.adapter(TrackingMetadata::class.java, emptySet(), "metadata")

  /**
   * Caches the reflective defaults constructor, so the lookup happens only once per adapter after
   * it is stored.
   */
  @Volatile
  private var constructorRef: Constructor<VideoStopRequestEventData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VideoStopRequestEventData)"

  override fun fromJson(reader: JsonReader): VideoStopRequestEventData {
    var stepName: String? = null
    var pageName: String? = null
    var captureMethod: String? = null
    var metadata: TrackingMetadata? = null
    // Every bit starts set. Bits 1, 2 and 3 belong to pageName, captureMethod and metadata and are
    // cleared when their key is read. stepName has no default, so bit 0 stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> stepName = nullableStringAdapter.fromJson(reader)
        1 -> {
          pageName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          captureMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          metadata = nullableTrackingMetadataAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 2, 4 and 8 cleared is -15, meaning all three defaulted keys appeared. With only
    // step_name and page_name present, mask0 is -3 and the else path runs.
    return if (mask0 == -15) {
      @Suppress("UNCHECKED_CAST")
      VideoStopRequestEventData(
          stepName = stepName,
          pageName = pageName,
          captureMethod = captureMethod,
          metadata = metadata
      )
    } else {
      // This constructor takes the mask and gives each parameter whose bit is still set its
      // declared default of null.
      val localConstructor = this.constructorRef ?: VideoStopRequestEventData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, TrackingMetadata::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          stepName,
          pageName,
          captureMethod,
          metadata,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the keys in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: VideoStopRequestEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("step_name")
    nullableStringAdapter.toJson(writer, value_.stepName)
    writer.name("page_name")
    nullableStringAdapter.toJson(writer, value_.pageName)
    writer.name("capture_method")
    nullableStringAdapter.toJson(writer, value_.captureMethod)
    writer.name("metadata")
    nullableTrackingMetadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}

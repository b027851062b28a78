/*
 * Converts VideoIceCompleteEventData to and from JSON through Moshi. Reading walks the object key
 * by key against a fixed option list and hands each value to a nullable String, Int or
 * TrackingMetadata adapter. It also records in a bitmask which defaulted properties appeared. If
 * all four appeared, it calls the plain constructor; otherwise it calls Kotlin's default-argument
 * constructor, looked up by reflection and cached, so absent properties get their defaults.
 * Writing emits the five keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class VideoIceCompleteEventDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoIceCompleteEventData>() {
  /**
   * The index order here matches the when branches in fromJson, with step_name at 0 and metadata
   * at 4; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("step_name", "page_name",
      "capture_method", "num_candidates", "metadata")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "stepName")

  /**
   * Uses the boxed Integer class so that a JSON null can be read into and written from
   * numCandidates.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "numCandidates")

  private val nullableTrackingMetadataAdapter: JsonAdapter<TrackingMetadata?> =
      moshi.adapter<TrackingMetadata?>(TrackingMetadata::class.java, emptySet(), "metadata")

  /**
   * Set by the first read that lacks a defaulted key. Concurrent readers may each look it up, and
   * the volatile write makes the stored value visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<VideoIceCompleteEventData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("VideoIceCompleteEventData").append(')') }

  override fun fromJson(reader: JsonReader): VideoIceCompleteEventData {
    var stepName: String? = null
    var pageName: String? = null
    var captureMethod: String? = null
    var numCandidates: Int? = null
    var metadata: TrackingMetadata? = null
    // All bits start set. Bits 1 to 4 stand for pageName, captureMethod, numCandidates and
    // metadata, and a bit is cleared once its key is read, even when the JSON value is null. Bit 0
    // (stepName) is never cleared because that property has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> stepName = nullableStringAdapter.fromJson(reader)
        1 -> {
          pageName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          captureMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          numCandidates = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          metadata = nullableTrackingMetadataAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared, which means every defaulted key was present. For
    // example, JSON with only step_name and num_candidates leaves mask0 at 0xfffffff7, so the
    // reflective branch runs.
    if (mask0 == 0xffffffe1.toInt()) {
      return VideoIceCompleteEventData(
        stepName = stepName,
        pageName = pageName,
        captureMethod = captureMethod,
        numCandidates = numCandidates,
        metadata = metadata
      )
    } else {
      // The signature is the five properties, then the Int mask, then the marker type, matching
      // the synthetic constructor Kotlin emits for default arguments; each set mask bit makes it
      // apply that property's default.
      @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
      val localConstructor: Constructor<VideoIceCompleteEventData> = this.constructorRef ?:
          VideoIceCompleteEventData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          TrackingMetadata::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter; mask0 tells the constructor which arguments
      // to replace with defaults.
      return localConstructor.newInstance(
        stepName,
        pageName,
        captureMethod,
        numCandidates,
        metadata,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoIceCompleteEventData?) {
    // A null value is rejected instead of being written as JSON null; callers who need null output
    // must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are named in a fixed order, and each value goes through its nullable adapter, so null
    // properties are passed on to the writer as nulls.
    writer.beginObject()
    writer.name("step_name")
    nullableStringAdapter.toJson(writer, value_.stepName)
    writer.name("page_name")
    nullableStringAdapter.toJson(writer, value_.pageName)
    writer.name("capture_method")
    nullableStringAdapter.toJson(writer, value_.captureMethod)
    writer.name("num_candidates")
    nullableIntAdapter.toJson(writer, value_.numCandidates)
    writer.name("metadata")
    nullableTrackingMetadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}

/*
 * Converts DebugLogEventData to and from a JSON object with the keys "category", "message" and
 * "metadata". Reading walks the object once, matches each key against a fixed option list and
 * records in a bitmask which keys appeared. Writing emits all three keys in that order. The
 * bitmask decides whether the object is built with the plain constructor or through a reflective
 * constructor that fills absent properties from their declared defaults. That reflective
 * constructor is cached in a field that later calls reuse.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class DebugLogEventDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<DebugLogEventData>() {

  /**
   * Order matters here: selectName returns the index of the matched key in this list, and the
   * branches in fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "message", "metadata")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
          "category")

  private val nullableTrackingMetadataAdapter: JsonAdapter<TrackingMetadata?> =
      moshi.adapter(TrackingMetadata::class.java, emptySet(), "metadata")

  /**
   * Filled on the first read that lacks a key, then reused by later reads.
   */
  @Volatile
  private var constructorRef: Constructor<DebugLogEventData>? = null


  /**
   * The capacity of 39 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("DebugLogEventData").append(')')
  }

  override fun fromJson(reader: JsonReader): DebugLogEventData? {
    reader.beginObject()
    var category: String? = null
    var message: String? = null
    var metadata: TrackingMetadata? = null
    // Starts with every bit set. Bits 0, 1 and 2 are cleared when category, message and metadata
    // are read, even if the JSON value is null.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          metadata = nullableTrackingMetadataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all three low bits were cleared, so every key appeared. For example,
    // {"message":"hi"} clears only bit 1 and leaves mask0 at 0xfffffffd. The else branch then runs
    // with bits 0 and 2 set, so category and metadata take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return DebugLogEventData(
          category = category,
          message = message,
          metadata = metadata
      )
    } else {
      // The extra Int parameter receives mask0, whose set bits select the parameters that use
      // their defaults. The trailing marker argument is passed as null.
      val localConstructor: Constructor<DebugLogEventData> = this.constructorRef ?: DebugLogEventData::class.java.getDeclaredConstructor(String::class.java, String::class.java, TrackingMetadata::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          category,
          message,
          metadata,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written. Null properties inside the object are handed to
   * the delegate adapters.
   */
  override fun toJson(writer: JsonWriter, value_: DebugLogEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("metadata")
    nullableTrackingMetadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}

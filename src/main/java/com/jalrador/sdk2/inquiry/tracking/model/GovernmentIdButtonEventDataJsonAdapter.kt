/*
 * Converts GovernmentIdButtonEventData to and from a JSON object with the keys "type" and
 * "metadata". fromJson accepts keys in any order and skips unknown ones. Its bitmask tracks only
 * whether metadata appeared, because type has no default and must be present. When metadata was
 * read the plain constructor is used; otherwise a cached reflective constructor receives the mask
 * so that metadata falls back to its default. toJson writes type, then metadata.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class GovernmentIdButtonEventDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GovernmentIdButtonEventData>() {

  /**
   * selectName returns 0 for "type" and 1 for "metadata", which match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "metadata")

  private val govIdCaptureButtonTypeAdapter: JsonAdapter<GovIdCaptureButtonType> =
      moshi.adapter(GovIdCaptureButtonType::class.java, emptySet(),
          "govIdCaptureButtonType")

  private val nullableTrackingMetadataAdapter: JsonAdapter<TrackingMetadata?> =
      moshi.adapter(TrackingMetadata::class.java, emptySet(), "metadata")

  @Volatile
  private var constructorRef: Constructor<GovernmentIdButtonEventData>? = null


  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("GovernmentIdButtonEventData").append(')')
  }

  override fun fromJson(reader: JsonReader): GovernmentIdButtonEventData? {
    reader.beginObject()
    var govIdCaptureButtonType: GovIdCaptureButtonType? = null
    var metadata: TrackingMetadata? = null
    // Only bit 1 (metadata) is ever cleared. Bit 0 stays set because type is required and is
    // enforced by exceptions instead.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for type fails here with an unexpected-null error naming both the
        // property and the JSON key.
        0 -> govIdCaptureButtonType = govIdCaptureButtonTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("govIdCaptureButtonType", "type", reader)
        1 -> {
          metadata = nullableTrackingMetadataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when metadata appeared: -1 with bit 1 cleared is 0xfffffffd. A missing type key
    // still fails at this point with a missing-property error.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return GovernmentIdButtonEventData(
          govIdCaptureButtonType = govIdCaptureButtonType ?: throw
              Util.missingProperty("govIdCaptureButtonType", "type", reader),
          metadata = metadata
      )
    } else {
      // Used when metadata was absent, so mask0 is still -1 and its set bit 1 tells the
      // constructor to use the default for metadata. The looked-up constructor is stored in
      // constructorRef for later calls.
      val localConstructor: Constructor<GovernmentIdButtonEventData> = this.constructorRef ?: GovernmentIdButtonEventData::class.java.getDeclaredConstructor(GovIdCaptureButtonType::class.java,
          TrackingMetadata::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          govIdCaptureButtonType ?: throw Util.missingProperty("govIdCaptureButtonType", "type",
              reader),
          metadata,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null value. Type is written through its non-null adapter and metadata through the
   * nullable one.
   */
  override fun toJson(writer: JsonWriter, value_: GovernmentIdButtonEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    govIdCaptureButtonTypeAdapter.toJson(writer, value_.govIdCaptureButtonType)
    writer.name("metadata")
    nullableTrackingMetadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}

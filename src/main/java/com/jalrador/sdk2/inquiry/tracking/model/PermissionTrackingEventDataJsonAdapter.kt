/*
 * Converts PermissionTrackingEventData to and from JSON with Moshi. fromJson maps each key to an
 * index through the options table, requires type and state to be present and non-null, and uses a
 * bit mask to record whether metadata appeared. If metadata appeared, the data class constructor
 * is called directly. Otherwise a cached reflective constructor receives the mask so that Kotlin
 * applies the metadata default. toJson writes all three keys every time.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * ConstructorParameters:
 *  - component: kotlin.String
 *  - state: kotlin.String
 *  - metadata: com.jalrador.sdk2.inquiry.tracking.model.TrackingMetadata? = null
 * Properties:
 *  - component: kotlin.String
 *  - state: kotlin.String
 *  - metadata: com.jalrador.sdk2.inquiry.tracking.model.TrackingMetadata?
 * ```
 */
class PermissionTrackingEventDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermissionTrackingEventData>() {

  /**
   * The order here fixes the selectName results 0, 1 and 2 handled in fromJson, so reordering
   * these names breaks the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "type",
          "state",
          "metadata")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "component")

  private val nullableTrackingMetadataAdapter: JsonAdapter<TrackingMetadata?> =
      moshi.adapter(TrackingMetadata::class.java, emptySet(), "metadata")

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(PermissionTrackingEventData)")
  }

  @Volatile
  private var constructorRef: Constructor<PermissionTrackingEventData>? = null

  override fun fromJson(reader: JsonReader): PermissionTrackingEventData {
    var component: String? = null
    var state: String? = null
    var metadata: TrackingMetadata? = null
    reader.beginObject()
    // -1 sets every bit, meaning each defaulted parameter is still missing; bit 2 stands for
    // metadata, the third constructor parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          component = stringAdapter.fromJson(reader)
          if (component == null) {
            // An explicit JSON null is rejected here, while a key that never appears is caught
            // after the loop by missingProperty.
            throw Util.unexpectedNull("component", "type", reader)
          }
        }
        1 -> {
          state = stringAdapter.fromJson(reader)
          if (state == null) {
            throw Util.unexpectedNull("state", "state", reader)
          }
        }
        2 -> {
          metadata = nullableTrackingMetadataAdapter.fromJson(reader)
          // Clearing bit 2 marks metadata as supplied even when its JSON value was null, turning
          // -1 into 0xfffffffb, which is -5.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only -5 takes the direct path; for example {"type":"camera","state":"granted"} leaves the
    // mask at -1 and goes reflective.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      PermissionTrackingEventData(
          component = component ?: throw Util.missingProperty("component", "type", reader),
          state = state ?: throw Util.missingProperty("state", "state", reader),
          metadata = metadata
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PermissionTrackingEventData> = this.constructorRef ?:
          PermissionTrackingEventData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, TrackingMetadata::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the synthetic constructor which defaults to apply, and the null
      // fills its marker parameter slot.
      localConstructor.newInstance(
          component ?: throw Util.missingProperty("component", "type", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          metadata,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PermissionTrackingEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.component)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("metadata")
    nullableTrackingMetadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}

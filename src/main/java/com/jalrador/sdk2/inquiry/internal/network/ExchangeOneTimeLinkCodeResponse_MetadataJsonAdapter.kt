/*
 * Reads and writes the JSON object for ExchangeOneTimeLinkCodeResponse.Metadata, using one shared
 * String adapter for both of its fields. fromJson records in a bit mask which defaultable fields
 * were seen. It then calls either the plain constructor or a default-argument constructor, which
 * it looks up by reflection and caches. toJson always writes both names.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExchangeOneTimeLinkCodeResponse_MetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeOneTimeLinkCodeResponse.Metadata>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "trackingEventsUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  @Volatile
  private var cachedConstructor: Constructor<ExchangeOneTimeLinkCodeResponse.Metadata>? = null

  override fun fromJson(reader: JsonReader): ExchangeOneTimeLinkCodeResponse.Metadata {
    var accessToken: String? = null
    var trackingEventsUrl: String? = null
    // All bits set means every defaultable parameter still takes its default, and bit 1 (value 2)
    // stands for trackingEventsUrl. accessToken has no bit, so it is always passed as read, or as
    // null if it was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = stringAdapter.fromJson(reader)
        }
        1 -> {
          trackingEventsUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffd only when trackingEventsUrl was seen. For example,
    // {"accessToken":"a"} leaves mask0 at -1, so it falls through to the default-argument
    // constructor.
    if (mask0 == 0xfffffffd.toInt()) {
      return ExchangeOneTimeLinkCodeResponse.Metadata(
        accessToken = accessToken,
        trackingEventsUrl = trackingEventsUrl
      )
    }
    // The lookup is stored in a volatile field, so it normally runs once per adapter. Concurrent
    // first calls may each do the lookup, and either stored result works.
    val localConstructor: Constructor<ExchangeOneTimeLinkCodeResponse.Metadata>? =
        this.cachedConstructor ?: ExchangeOneTimeLinkCodeResponse.Metadata::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // The trailing null fills the marker parameter, and mask0 tells the constructor which
    // arguments to replace with their defaults.
    return localConstructor!!.newInstance(
      accessToken,
      trackingEventsUrl,
      mask0,
      null)
  }

  override fun toJson(writer: JsonWriter, value: ExchangeOneTimeLinkCodeResponse.Metadata?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("trackingEventsUrl")
    stringAdapter.toJson(writer, value.trackingEventsUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("ExchangeOneTimeLinkCodeResponse.Metadata").append(')')
  }
}

/*
 * Converts PublicKeyResponse to and from a JSON object with the keys version and publicKey, both
 * of which are required. During reading, an explicit JSON null for either key throws at once. A
 * key that never appears throws only after the whole object has been consumed. Writing emits both
 * keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.tracking.network

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.tracking.model.MoshiAdapters
import com.jalrador.sdk2.inquiry.tracking.model.TrackingStrings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PublicKeyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PublicKeyResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("version",
      "publicKey")

  /**
   * Typed as nullable so each read can be checked, with a JSON null turned into an error; the same
   * adapter serves both keys.
   */
  private val stringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi, String::class.java,
      "version")

  override fun toString(): String = TrackingStrings.pad(

      "GeneratedJsonAdapter(PublicKeyResponse)", 39
      )

  override fun fromJson(reader: JsonReader): PublicKeyResponse {
    var result0value__version: String? = null
    var result1value__publicKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        1 -> {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          result1value__publicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicKey", "publicKey", reader)
        }
        0 -> {
          result0value__version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        else -> {

        }
      }
    }
    reader.endObject()
    // For example, {"version":"1"} passes the loop but fails here on publicKey.
    return PublicKeyResponse(
        version = result0value__version ?: throw Util.missingProperty("version", "version", reader),
        publicKey = result1value__publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: PublicKeyResponse?) {
    // A null value is rejected; callers must wrap this adapter with nullSafe() to write nulls.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("publicKey")
    stringAdapter.toJson(writer, value.publicKey)
    writer.endObject()
  }
}

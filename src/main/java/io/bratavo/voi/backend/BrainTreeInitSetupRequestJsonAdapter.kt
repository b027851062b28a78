/*
 * Converts BrainTreeInitSetupRequest to and from a JSON object whose only key, zone_id, is
 * required. Reading collects the value in a nullable local and builds the request only after the
 * object has closed. As a result, a missing key or an explicit null raises an exception instead of
 * producing a request.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrainTreeInitSetupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BrainTreeInitSetupRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("zone_id")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

    override fun fromJson(reader: JsonReader): BrainTreeInitSetupRequest? {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for zone_id fails immediately, with an exception naming
                // zoneId, zone_id and the reader's path.
                0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: run { throw (Util.unexpectedNull("zoneId", "zone_id", reader)) }
            }
        }
        reader.endObject()
        // This is reached after endObject. If zone_id never appeared, the missingProperty
        // exception is thrown here.
        return zoneId?.let { BrainTreeInitSetupRequest(it) } ?: kotlin.run { throw (Util.missingProperty("zoneId", "zone_id", reader)) }
    }

    override fun toJson(writer: JsonWriter, value: BrainTreeInitSetupRequest?) {
        // Writing a null request is refused; a caller that needs nulls must wrap this adapter with
        // nullSafe().
        val setupRequest = value ?: throw (NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
        writer.beginObject()
        writer.name("zone_id")
        zoneIdAdapter.toJson(writer, setupRequest.zoneId)
        writer.endObject()
    }

    override fun toString() =
        buildString(47) { append("GeneratedJsonAdapter(BrainTreeInitSetupRequest)") }
}

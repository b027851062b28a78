/*
 * Moshi adapter for MobilePaySetupRequest that binds zoneId to the JSON key zone_id. fromJson
 * walks the object once, skipping other keys, and builds the request only if zone_id held a
 * non-null string. toJson writes that single key back.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobilePaySetupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MobilePaySetupRequest>() {

    private val options = JsonReader.Options.of("zone_id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "zoneId")

    override fun fromJson(reader: JsonReader): MobilePaySetupRequest {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"zone_id":"z1","msisdn":"x"} gives zoneId z1 because msisdn is not in
            // options and is skipped, while {"zone_id":null} throws at once.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zoneId",
                    "zone_id",
                    reader
                )
            }
        }
        reader.endObject()
        // Reached only when the key never appeared, so {} throws here after the empty object is
        // closed.
        if (zoneId == null) {
            throw Util.missingProperty("zoneId", "zone_id", reader)
        }
        return MobilePaySetupRequest(zoneId)
    }

    override fun toJson(writer: JsonWriter, value: MobilePaySetupRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zone_id")
        stringAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobilePaySetupRequest)"
}

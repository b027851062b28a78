/*
 * Converts a recurring-setup request to and from a JSON object whose only key is zone_id, a
 * required string. fromJson keeps that key and skips all others, and toJson writes it back. Both
 * directions use the same String adapter, which is fetched from Moshi once at construction.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyrazoRecurringSetupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CyrazoRecurringSetupRequest>() {
    /**
     * selectName returns a name's position in this list, so zone_id maps to 0 and any name not
     * listed yields -1.
     */
    private val options = JsonReader.Options.of("zone_id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "zoneId")

    override fun fromJson(reader: JsonReader): CyrazoRecurringSetupRequest {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A zone_id present with a JSON null fails here, apart from the absent-key check
                // after the loop. A repeated zone_id overwrites the earlier value.
                0 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zone_id", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CyrazoRecurringSetupRequest(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CyrazoRecurringSetupRequest?) {
        // Writing null is rejected; callers that need it must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("zone_id")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CyrazoRecurringSetupRequest").append(')')
    }
}

/*
 * Moshi adapter that turns a JSON object into PelsanixSetupResponse and back, looking only at
 * setup_intent_id. Parsing reads every entry, skips unknown ones, and checks for the key only once
 * the object is closed. Serialization writes the single key and refuses a null value.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Maps {"setup_intent_id": ...} to PelsanixSetupResponse. The key is required and may not be null.
 */
class PelsanixSetupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PelsanixSetupResponse>() {

    private val options = JsonReader.Options.of("setup_intent_id")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "intentId"
    )

    override fun fromJson(reader: JsonReader): PelsanixSetupResponse {
        var intentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each unknown key is removed with skipName and skipValue, so any nested value under
            // another key is discarded whole. A repeated setup_intent_id keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> intentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "intentId",
                    "setup_intent_id",
                    reader
                )
            }
        }
        reader.endObject()
        if (intentId == null) {
            throw Util.missingProperty("intentId", "setup_intent_id", reader)
        }
        return PelsanixSetupResponse(
            intentId
        )
    }

    /**
     * For intentId i1 the output is {"setup_intent_id":"i1"}.
     */
    override fun toJson(writer: JsonWriter, value: PelsanixSetupResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, value.intentId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PelsanixSetupResponse)"
}

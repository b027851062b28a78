/*
 * Reads and writes CyrazoRecurringCompleteRequest as a JSON object whose only known key,
 * setup_intent_id, maps to the Kotlin property intentId. fromJson loops over the keys, stores the
 * string found under setup_intent_id and ignores the rest. The error helpers receive both names,
 * so failures cite the property and the JSON key. toJson emits that same key, so a value written
 * and then read back yields an equal object.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyrazoRecurringCompleteRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CyrazoRecurringCompleteRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setup_intent_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "intentId")
    override fun fromJson(reader: JsonReader): CyrazoRecurringCompleteRequest {
        reader.beginObject()
        var intentId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.nextName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null, as in {"setup_intent_id":null}, throws here; a repeated
                    // key just overwrites the earlier value.
                    intentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "intentId",
                        "setup_intent_id",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        return CyrazoRecurringCompleteRequest(
            intentId = intentId ?: throw Util.missingProperty("intentId", "setup_intent_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CyrazoRecurringCompleteRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, value_.intentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("CyrazoRecurringCompleteRequest").append(')')
    }
}

/*
 * Moshi adapter that maps MobilePayCompleteRequest's intentId to and from the JSON key
 * setup_intent_id, so the Kotlin name never appears in the JSON. Reading skips unknown keys,
 * rejects an explicit null at once, and rejects an absent key only after the whole object has been
 * read.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobilePayCompleteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MobilePayCompleteRequest>() {

    private val options = JsonReader.Options.of("setup_intent_id")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "intentId"
    )

    override fun fromJson(reader: JsonReader): MobilePayCompleteRequest {
        var intentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Errors name both the Kotlin property and the JSON key. If setup_intent_id
                // appears twice, the last value wins.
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
        return MobilePayCompleteRequest(intentId)
    }

    /**
     * Emits exactly one key. To write a null request, the caller must wrap this adapter with
     * nullSafe(), as the exception message says.
     */
    override fun toJson(writer: JsonWriter, value: MobilePayCompleteRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, value.intentId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobilePayCompleteRequest)"
}

/*
 * Converts PelsanixCompleteRequest to and from JSON, mapping intentId and pin to the
 * "setup_intent_id" and "verification_pin" keys. fromJson reads both through one shared string
 * adapter, rejects an explicit null for either, skips unknown keys and requires both to be
 * present. toJson writes both names in that order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PelsanixCompleteRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PelsanixCompleteRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "setup_intent_id",
        "verification_pin"
    )
    /**
     * Shared by both fields because each is a non-null string; the "intentId" argument only labels
     * the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "intentId")

    override fun fromJson(reader: JsonReader): PelsanixCompleteRequest {
        reader.beginObject()
        var mIntentId: String? = null
        var mPin: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the Kotlin property and the JSON key, so a failure can
                // be traced either way.
                0 -> mIntentId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("intentId", "setup_intent_id", reader)
                1 -> mPin = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pin", "verification_pin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values must be present to build the request; smart casts make them non-null inside
        // this branch.
        return if (mIntentId != null && mPin != null) {
            PelsanixCompleteRequest(
                mIntentId, mPin
            )
        } else {
            // When both are missing, intentId is reported first; for example
            // {"verification_pin":"1"} also throws for intentId.
            if (mIntentId == null) {
                throw Util.missingProperty("intentId", "setup_intent_id", reader)
            } else {
                throw Util.missingProperty("pin", "verification_pin", reader)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PelsanixCompleteRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, value_.intentId)
        writer.name("verification_pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PelsanixCompleteRequest)"
    }
}

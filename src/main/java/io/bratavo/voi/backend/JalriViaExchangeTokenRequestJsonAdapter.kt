/*
 * Translates JalriViaExchangeTokenRequest to and from JSON, mapping the Kotlin properties
 * tokenIntentId and zoneId to the snake_case keys token_intent_id and zone_id. Both values go
 * through one String adapter and both are required: fromJson throws on a null value or a missing
 * key, and toJson writes the two keys in declaration order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JalriViaExchangeTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JalriViaExchangeTokenRequest>() {
    /**
     * selectName returns 0 for token_intent_id and 1 for zone_id; the when branches rely on this
     * order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("token_intent_id", "zone_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "tokenIntentId")

    override fun fromJson(reader: JsonReader): JalriViaExchangeTokenRequest {
        var tokenIntentId: String? = null
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages carry both names, the property first and the JSON key second, so
                // a null token_intent_id is reported under tokenIntentId as well.
                0 -> tokenIntentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenIntentId",
                "token_intent_id", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                "zone_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JalriViaExchangeTokenRequest(
            tokenIntentId = tokenIntentId ?: throw Util.missingProperty("tokenIntentId",
            "token_intent_id", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JalriViaExchangeTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token_intent_id")
        stringAdapter.toJson(writer, value_.tokenIntentId)
        writer.name("zone_id")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }

    /**
     * The argument is only an initial capacity for the builder, which grows as needed.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("JalriViaExchangeTokenRequest")
        append(')')
    }
}

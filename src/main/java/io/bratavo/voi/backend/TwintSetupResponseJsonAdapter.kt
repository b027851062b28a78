/*
 * Reads and writes TwintSetupResponse as a JSON object with redirect_url and setup_intent_id,
 * mapping the latter to the Kotlin name intentId. fromJson collects both strings in whichever
 * order they arrive, ignores other keys, and then builds the response. A body that lacks either
 * key, or holds null for it, fails with a JsonDataException instead of yielding a partial object.
 * toJson writes redirect_url, then setup_intent_id.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwintSetupResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TwintSetupResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redirect_url", "setup_intent_id")

    /**
     * Shared by both string properties despite being requested under the redirectUrl name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "redirectUrl")
    override fun fromJson(reader: JsonReader): TwintSetupResponse {
        reader.beginObject()
        var redirectUrl: String? = null
        var intentId: String? = null
        while (reader.hasNext()) {
            // The index follows the order in options: 0 is redirect_url and 1 is setup_intent_id,
            // while -1 means an unknown key whose name and value are both consumed.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.nextName()
                    reader.skipValue()
                }
                0 -> {
                    redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "redirectUrl",
                        "redirect_url",
                        reader,
                    )
                }
                1 -> {
                    intentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "intentId",
                        "setup_intent_id",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        return TwintSetupResponse(
            redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirect_url", reader),
            intentId = intentId ?: throw Util.missingProperty("intentId", "setup_intent_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TwintSetupResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirect_url")
        stringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, value_.intentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TwintSetupResponse").append(')')
    }
}

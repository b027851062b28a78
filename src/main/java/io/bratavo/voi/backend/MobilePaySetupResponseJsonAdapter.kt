/*
 * Reads and writes MobilePaySetupResponse as a JSON object with the keys redirect_url and
 * setup_intent_id. fromJson walks the object key by key, keeps each recognised value in a local
 * and skips unknown keys. It builds the response only after endObject, so the two keys may come in
 * either order. toJson writes both keys in a fixed order, and both reading and writing go through
 * one String adapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class MobilePaySetupResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobilePaySetupResponse>() {
    /**
     * The position of each key here is the index that selectName returns, and the when branches in
     * fromJson depend on it; reordering the keys needs matching branch changes.
     */
    private val options = 
        JsonReader.Options.of("redirect_url", "setup_intent_id")

    /**
     * This one String adapter reads and writes both fields, even though it is named after
     * redirectUrl.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "redirectUrl")
            
    override fun fromJson(reader: JsonReader): MobilePaySetupResponse {
        var redirectUrl: String? = null
        var intentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped, its name first and then its value, so extra
                    // fields from the server do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    redirectUrl = stringAdapter.fromJson(reader)
                    if (redirectUrl == null) {
                        // A key that is present with a JSON null fails at once; a repeated key
                        // just overwrites the earlier value.
                        throw Util.unexpectedNull(
                            "redirectUrl",
                            "redirect_url",
                            reader)
                    }
                }

                1 -> {
                    intentId = stringAdapter.fromJson(reader)
                    if (intentId == null) {
                        throw Util.unexpectedNull(
                            "intentId",
                            "setup_intent_id",
                            reader)
                    }
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are caught here: for example, {"redirect_url":"x"} throws
        // missingProperty for setup_intent_id.
        return MobilePaySetupResponse(
            redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirect_url", reader),
            intentId = intentId ?: throw Util.missingProperty("intentId", "setup_intent_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MobilePaySetupResponse?) {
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

    /**
     * The capacity 44 is the exact length: 21 for "GeneratedJsonAdapter(", 22 for the class name
     * and 1 for ")".
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("MobilePaySetupResponse").append(')') }
}

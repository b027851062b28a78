/*
 * Parses and writes BrainTreeInitSetupResponse, whose two string keys, setup_intent_id and
 * client_token, are both required. A single String adapter serves both keys. Values collect in
 * nullable locals while the object is read, and the response is built only after endObject.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrainTreeInitSetupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BrainTreeInitSetupResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "setup_intent_id",
        "client_token"
    )
    /**
     * Used for both setup_intent_id and client_token, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "setupIntentID")

    override fun fromJson(reader: JsonReader): BrainTreeInitSetupResponse? {
        var setupIntentID: String? = null
        var clientToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for either key throws straight away. Any unknown key takes the
                // -1 branch and is skipped with its value.
                0 -> setupIntentID = stringAdapter.fromJson(reader) ?: run { throw (Util.unexpectedNull("setupIntentID", "setup_intent_id", reader)) }
                1 -> clientToken = stringAdapter.fromJson(reader) ?: run { throw (Util.unexpectedNull("clientToken", "client_token", reader)) }
            }
        }
        reader.endObject()
        // setupIntentID is checked first, so a body missing both keys reports setup_intent_id. A
        // missing client_token is reported only when setup_intent_id is present.
        return setupIntentID?.let { setupIntentId -> clientToken?.let { clientToken -> BrainTreeInitSetupResponse(
            setupIntentId,
            clientToken
        ) } ?: kotlin.run { throw (Util.missingProperty("clientToken", "client_token", reader)) } } ?: kotlin.run { throw (Util.missingProperty("setupIntentID", "setup_intent_id", reader)) }
    }

    override fun toJson(writer: JsonWriter, value: BrainTreeInitSetupResponse?) {
        val initSetupResponse = value ?: throw (NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
        writer.beginObject()
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, initSetupResponse.setupIntentID)
        writer.name("client_token")
        stringAdapter.toJson(writer, initSetupResponse.clientToken)
        writer.endObject()
    }

    override fun toString() =
        buildString(48) { append("GeneratedJsonAdapter(BrainTreeInitSetupResponse)") }
}

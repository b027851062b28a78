/*
 * Maps BraintreeCompleteSetupRequest to and from JSON with the keys client_token, setup_intent_id
 * and device_data. The two required strings go through tokenAdapter and fail on null or absence.
 * device_data has its own adapter and may be missing, in which case it stays null. The request is
 * built only after the closing brace has been consumed.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BraintreeCompleteSetupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BraintreeCompleteSetupRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("client_token", "setup_intent_id", "device_data")

    /**
     * Also used for setup_intent_id, which is a plain String as well.
     */
    private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val deviceDataAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceData")

    override fun fromJson(reader: JsonReader): BraintreeCompleteSetupRequest? {
        var token: String? = null
        var setupIntentId: String? = null
        var deviceData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> token = tokenAdapter.fromJson(reader) ?: run { throw (Util.unexpectedNull("token", "client_token", reader)) }
                1 -> setupIntentId = tokenAdapter.fromJson(reader) ?: run { throw (Util.unexpectedNull("setupIntentId", "setup_intent_id", reader)) }
                // There is no null check here, so an absent or null device_data simply leaves the
                // property null.
                2 -> deviceData = deviceDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The token is checked before setupIntentId, so a body missing both reports client_token.
        // deviceData is passed through exactly as read.
        return token?.let { theToken -> setupIntentId?.let { theSetupIntentId -> BraintreeCompleteSetupRequest(theToken, setupIntentId = theSetupIntentId, deviceData) }
            ?: kotlin.run { throw (Util.missingProperty("setupIntentId", "setup_intent_id", reader)) } }
            ?: kotlin.run { throw (Util.missingProperty("token", "client_token", reader)) }
    }

    override fun toJson(writer: JsonWriter, value: BraintreeCompleteSetupRequest?) {
        val setupRequest = value ?: throw (NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
        writer.beginObject()
        writer.name("client_token")
        tokenAdapter.toJson(writer, setupRequest.token)
        writer.name("setup_intent_id")
        tokenAdapter.toJson(writer, setupRequest.setupIntentId)
        writer.name("device_data")
        deviceDataAdapter.toJson(writer, setupRequest.deviceData)
        writer.endObject()
    }

    /**
     * The capacity 51 is the exact length of the text: 21 characters for the prefix and opening
     * parenthesis, 29 for the class name and 1 for the closing parenthesis.
     */
    override fun toString() =
        buildString(51) { append("GeneratedJsonAdapter(BraintreeCompleteSetupRequest)") }
}

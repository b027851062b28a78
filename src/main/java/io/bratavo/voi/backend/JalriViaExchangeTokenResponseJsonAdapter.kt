/*
 * Converts JalriViaExchangeTokenResponse to and from JSON, where each of its six fields is
 * optional. fromJson leaves a field null when its key is missing or holds JSON null, so even an
 * empty object {} yields a response with all fields null; unknown keys are skipped. toJson writes
 * all six keys in a fixed order. A single nullable String adapter serves every field.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JalriViaExchangeTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JalriViaExchangeTokenResponse>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("provider", "setup_intent_id", "client_token",
            "client_nonce", "client_secret", "stripe_payment_method_id")

    /**
     * Declared nullable, so no field read in this adapter raises unexpectedNull or
     * missingProperty.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "provider")

    override fun fromJson(reader: JsonReader): JalriViaExchangeTokenResponse {
        var provider: String? = null
        var setupIntentId: String? = null
        var clientToken: String? = null
        var clientNonce: String? = null
        var clientSecret: String? = null
        var stripePaymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The order of options decides these indexes, from 0 for provider through 5 for
                // stripe_payment_method_id; a repeated key keeps its last value.
                0 -> provider = stringAdapter.fromJson(reader)
                1 -> setupIntentId = stringAdapter.fromJson(reader)
                2 -> clientToken = stringAdapter.fromJson(reader)
                3 -> clientNonce = stringAdapter.fromJson(reader)
                4 -> clientSecret = stringAdapter.fromJson(reader)
                5 -> stripePaymentMethodId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No required-field checks come before construction; each local is passed on as read.
        return JalriViaExchangeTokenResponse(
            provider = provider,
            setupIntentId = setupIntentId,
            clientToken = clientToken,
            clientNonce = clientNonce,
            clientSecret = clientSecret,
            stripePaymentMethodId = stripePaymentMethodId
        )
    }

    override fun toJson(writer: JsonWriter, value_: JalriViaExchangeTokenResponse?) {
        // Null values are rejected; wrap this adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, value_.setupIntentId)
        writer.name("client_token")
        stringAdapter.toJson(writer, value_.clientToken)
        writer.name("client_nonce")
        stringAdapter.toJson(writer, value_.clientNonce)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value_.clientSecret)
        writer.name("stripe_payment_method_id")
        stringAdapter.toJson(writer, value_.stripePaymentMethodId)
        writer.endObject()
    }

    /**
     * 54 only sizes the builder up front.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("JalriViaExchangeTokenResponse")
        append(')')
    }
}

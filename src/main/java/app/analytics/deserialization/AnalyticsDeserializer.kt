/*
 * Turns a JSONObject into one of four models, chosen by the fixed kind. Required fields are read
 * with getString or getLong, which throw JSONException when the key is missing. Optional fields go
 * through e, whose result can be null, as the ?.let below shows. Nested device and properties
 * objects are parsed by deserializers that each model class keeps in a static field, found by
 * reflection.
 */
package app.analytics.deserialization

import io.primer.android.analytics.data.models.AnalyticsMessageEventRequest
import io.primer.android.analytics.data.models.DeviceData
import io.primer.android.analytics.data.models.MessageProperties
import io.primer.android.analytics.data.models.ProcessorTestAnalyticsContext
import io.primer.android.analytics.data.models.SdkIntegrationType
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.otp.implementation.payment.resume.clientToken.data.model.OtpClientTokenData
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalExternalPayerInfo
import org.json.JSONObject

/**
 * kind 0 builds OTP token data, 1 a PayPal payer, and 2 a message event. Any other value builds
 * the processor test context.
 */
class AnalyticsDeserializer(val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {
    override fun a(jsonObject: JSONObject): JSONDeserializable = when (kind) {
        0 -> OtpClientTokenData(
            intent = jsonObject.getString("intent"),
            statusUrl = jsonObject.getString("statusUrl")
        )
        1 -> PaypalExternalPayerInfo(
            externalPayerId = e("externalPayerId", jsonObject),
            email = e("email", jsonObject),
            firstName = e("firstName", jsonObject),
            lastName = e("lastName", jsonObject)
        )
        2 -> AnalyticsMessageEventRequest(
            device = deserializerOf(DeviceData::class.java, "k")
                .a(jsonObject.getJSONObject("device")) as DeviceData,
            properties = deserializerOf(MessageProperties::class.java, "g")
                .a(jsonObject.getJSONObject("properties")) as MessageProperties,
            appIdentifier = jsonObject.getString("appIdentifier"),
            sdkIntegrationType = e("sdkIntegrationType", jsonObject)?.let(
                SdkIntegrationType::valueOf
            ),
            sdkPaymentHandling = e("sdkPaymentHandling", jsonObject),
            checkoutSessionId = jsonObject.getString("checkoutSessionId"),
            clientSessionId = e("clientSessionId", jsonObject),
            orderId = e("orderId", jsonObject),
            primerAccountId = e("primerAccountId", jsonObject),
            analyticsUrl = e("analyticsUrl", jsonObject),
            createdAt = jsonObject.getLong("createdAt")
        )
        else -> ProcessorTestAnalyticsContext(
            decision = jsonObject.optString("decision")
        )
    }

    // Reads the static deserializer that a model class keeps in the named field.
    private fun deserializerOf(modelClass: Class<*>, fieldName: String): JSONObjectDeserializer<*> {
        // Throws NoSuchFieldException if the class does not itself declare a field by that name.
        val field = modelClass.getDeclaredField(fieldName)
        // The check is on the exact declared type, so a field declared as a subtype is rejected
        // here.
        if (field.type != JSONObjectDeserializer::class.java) {
            throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
        }
        // get(null) reads a static field. A non-static field would throw instead.
        return field.get(null) as JSONObjectDeserializer<*>
    }
}

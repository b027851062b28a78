/*
 * Builds org.json payloads for payment instrument and session requests, with serializerType
 * choosing the model. 0 selects OtpPaymentInstrumentDataRequest, 1 selects PayPal checkout, and
 * any other value selects web redirect session info. serialize casts the value and runs a freshly
 * created receiver lambda, so a mismatched value throws ClassCastException. Nested objects come
 * from other serializers: one is a static member of OtpSessionInfoDataRequest and one is fetched
 * by reflection.
 */
package app.json.serializers

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.otp.implementation.tokenization.data.model.OtpPaymentInstrumentDataRequest
import io.primer.android.otp.implementation.tokenization.data.model.OtpSessionInfoDataRequest
import io.primer.android.paypal.implementation.tokenization.data.model.ExternalPayerInfoRequest
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalPaymentInstrumentDataRequest.PaypalCheckoutPaymentInstrumentDataRequest
import io.primer.android.webredirect.implementation.tokenization.data.model.WebRedirectSessionInfoDataRequest
import org.json.JSONObject

internal class PaymentInstrumentSerializer(@JvmField val serializerType: Int) :
    JSONObjectSerializer<JSONObjectSerializable> {

    @Suppress("Detekt.LongMethod")
    override fun serialize(value: JSONObjectSerializable): JSONObject {
        return when (serializerType) {
            0 -> {
                value as OtpPaymentInstrumentDataRequest
                serializeWithOtpPaymentInstrumentDataRequest().invoke(value)
            }

            1 -> {
                value as PaypalCheckoutPaymentInstrumentDataRequest
                serializeWithPaypalCheckoutPaymentInstrumentDataRequest().invoke(value)
            }

            else -> {
                value as WebRedirectSessionInfoDataRequest
                serializeWithWebRedirectSessionInfoDataRequest().invoke(value)
            }
        }
    }

    @Suppress("LongMethod")
    private fun serializeWithOtpPaymentInstrumentDataRequest():
            OtpPaymentInstrumentDataRequest.() -> JSONObject {
        return {
            JSONObject().apply {
                putOpt("type", d.name)
                put("paymentMethodType", a)
                put("paymentMethodConfigId", b)
                // The nested session object comes from OtpSessionInfoDataRequest's serializer.
                // blikCode from c.d is then added to that nested object, not to the outer payload.
                val sessionInfo = OtpSessionInfoDataRequest.b.serialize(c)
                sessionInfo.put("blikCode", c.d)
                put("sessionInfo", sessionInfo)
            }
        }
    }

    private fun serializeWithPaypalCheckoutPaymentInstrumentDataRequest():
        PaypalCheckoutPaymentInstrumentDataRequest.() -> JSONObject {
        return {
            JSONObject().apply {
                // putOpt leaves paypalOrderId out when a is null.
                putOpt("paypalOrderId", a)
                // The payer info serializer is read from a static field of its class.
                val serializerField = ExternalPayerInfoRequest::class.java.getDeclaredField("e")
                // The field's declared type must equal JSONObjectSerializer exactly, or
                // IllegalStateException is thrown. get(null) then reads it as a static value.
                check(serializerField.type == JSONObjectSerializer::class.java) {
                    "Serializer is not of the type JSONObjectSerializable"
                }
                @Suppress("UNCHECKED_CAST")
                val serializer = serializerField.get(null) as JSONObjectSerializer<ExternalPayerInfoRequest>
                put(
                    "externalPayerInfo",
                    serializer.serialize(b)
                )
            }
        }
    }

    private fun serializeWithWebRedirectSessionInfoDataRequest():
        WebRedirectSessionInfoDataRequest.() -> JSONObject {
        return {
            JSONObject().apply {
                // Fields map in reverse letter order: c to platform, b to locale and a to
                // redirectionUrl.
                put("platform", c)
                put("locale", b)
                put("redirectionUrl", a)
            }
        }
    }
}

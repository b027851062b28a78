/*
 * Converts several request and analytics models to org.json objects, with serializerType picking
 * the model. serialize casts the value to that model, so a value of another type throws
 * ClassCastException. It then gets a fresh receiver lambda from the matching private builder and
 * invokes it. Some builders nest output from serializers fetched at runtime from static fields of
 * other model classes, each checked by declared type before use. putOpt leaves a key out when its
 * value is null.
 */
package app.json.serializers

import app.session.data.ClientSessionMerchantDataRequest
import io.primer.android.analytics.data.models.AnalyticsTimerEventRequest
import io.primer.android.analytics.data.models.BaseAnalyticsEventRequest
import io.primer.android.analytics.data.models.ThreeDsProtocolFailureAnalyticsContext
import io.primer.android.analytics.data.models.TimerProperties
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.otp.implementation.tokenization.data.model.OtpSessionInfoDataRequest
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalExternalPayerInfo
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalPaymentInstrumentDataRequest.PaypalVaultPaymentInstrumentDataRequest
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalShippingAddressDataResponse
import io.primer.android.ui.settings.PrimerCardFormUIOptions
import org.json.JSONObject

@Suppress("detekt:LongMethod", "detekt:CyclomaticComplexMethod")
internal class DataRequestSerializer(@JvmField val serializerType: Int) :
    JSONObjectSerializer<JSONObjectSerializable> {
    /**
     * Types 0 to 4 each map to one model. Every other value, negative ones included, falls to
     * ClientSessionMerchantDataRequest.
     */
    override fun serialize(value: JSONObjectSerializable): JSONObject {
        return when (serializerType) {
            0 -> {
                value as OtpSessionInfoDataRequest
                serializeWithSessionInfoDataRequest().invoke(value)
            }

            1 -> {
                value as PrimerCardFormUIOptions
                serializeWithPrimerCardFormUIOptions().invoke(value)
            }

            2 -> {
                value as PaypalVaultPaymentInstrumentDataRequest
                serializeWithPaypalVaultPaymentInstrumentDataRequest().invoke(value)
            }

            3 -> {
                value as AnalyticsTimerEventRequest
                serializeWithAnalyticsOperatorEventRequest().invoke(value)
            }

            4 -> {
                value as ThreeDsProtocolFailureAnalyticsContext
                serializeWithThreeDsProtocolFailureAnalyticsContext().invoke(value)
            }

            else -> {
                value as ClientSessionMerchantDataRequest
                serializeWithClientSessionMerchantDataRequest().invoke(value)
            }
        }
    }

    private fun serializeWithSessionInfoDataRequest():
        OtpSessionInfoDataRequest.() -> JSONObject {
        return {
            JSONObject().apply {
                // platform comes from the property a and locale from calling a(), two different
                // members.
                put("platform", a)
                put("locale", a())
            }
        }
    }

    private fun serializeWithPaypalVaultPaymentInstrumentDataRequest():
        PaypalVaultPaymentInstrumentDataRequest.() -> JSONObject {
        return {
            JSONObject().apply {
                // putOpt omits the key when the agreement id is null.
                putOpt("paypalBillingAgreementId", a)
                // Nested serializers are read from a static field of their classes.
                val payerInfoSerializerField = PaypalExternalPayerInfo::class.java.getDeclaredField("e")
                // Compares the declared field type exactly, so a field declared with any other
                // type fails with IllegalStateException before get(null) reads the static value.
                check(payerInfoSerializerField.type == JSONObjectSerializer::class.java) {
                    "Serializer is not of the type JSONObjectSerializable"
                }
                @Suppress("UNCHECKED_CAST")
                val payerInfoSerializer =
                    payerInfoSerializerField.get(null) as JSONObjectSerializer<PaypalExternalPayerInfo>
                // externalPayerInfo is written with put, unlike the optional keys around it.
                put(
                    "externalPayerInfo",
                    payerInfoSerializer.serialize(b)
                )
                // shippingAddress is looked up and serialized only when c is non-null. Otherwise
                // let yields null and putOpt leaves the key out.
                putOpt(
                    "shippingAddress",
                    c?.let { shippingAddress ->
                        val shippingSerializerField =
                            PaypalShippingAddressDataResponse::class.java.getDeclaredField("i")
                        check(shippingSerializerField.type == JSONObjectSerializer::class.java) {
                            "Serializer is not of the type JSONObjectSerializable"
                        }
                        @Suppress("UNCHECKED_CAST")
                        val shippingSerializer = shippingSerializerField.get(null) as
                            JSONObjectSerializer<PaypalShippingAddressDataResponse>
                        shippingSerializer.serialize(shippingAddress)
                    }
                )
            }
        }
    }

    private fun serializeWithPrimerCardFormUIOptions():
        PrimerCardFormUIOptions.() -> JSONObject {
        return {
            JSONObject().apply {
                // The single key is taken from the options' a property.
                put("payButtonAddNewCard", a)
            }
        }
    }

    private fun serializeWithAnalyticsOperatorEventRequest():
        AnalyticsTimerEventRequest.() -> JSONObject {
        return {
            // Starts from the base analytics serializer's output, then adds properties into that
            // same object. put returns the object, which becomes the lambda's result.
            val jsonObject = BaseAnalyticsEventRequest.e.serialize(this)
            // The timer properties serializer is fetched by reflection and checked the same way as
            // the PayPal ones.
            val serializerField = TimerProperties::class.java.getDeclaredField("e")
            check(serializerField.type == JSONObjectSerializer::class.java) {
                "Serializer is not of the type JSONObjectSerializable"
            }
            @Suppress("UNCHECKED_CAST")
            val serializer = serializerField.get(null) as JSONObjectSerializer<TimerProperties>
            jsonObject
                .put("properties", serializer.serialize(g))
        }
    }

    @Suppress("LongMethod")
    private fun serializeWithThreeDsProtocolFailureAnalyticsContext():
        ThreeDsProtocolFailureAnalyticsContext.() -> JSONObject {
        return {
            JSONObject().apply {
                // Each put stores its field under the given key, but with a null value org.json's
                // put removes the key instead. threeDsSdkVersion uses putOpt, which skips a null.
                put("errorId", d)
                put("errorDetails", e)
                put("description", f)
                put("errorCode", g)
                put("errorType", h)
                put("component", i)
                put("transactionId", j)
                put("version", k)
                putOpt("threeDsSdkVersion", l)
                put("initProtocolVersion", m)
                put("threeDsWrapperSdkVersion", n)
                put("threeDsSdkProvider", o)
                // contextType stores the enum constant's name, not its ordinal.
                put("contextType", a.name)
            }
        }
    }

    private fun serializeWithClientSessionMerchantDataRequest():
        ClientSessionMerchantDataRequest.() -> JSONObject {
        return {
            JSONObject().apply {
                // Only applicationId is written; no other field of the request is read.
                put("applicationId", applicationId)
            }
        }
    }
}

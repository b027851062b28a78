/*
 * Turns one of ten request and analytics models into an org.json JSONObject, with the
 * constructor's kind choosing the model that the input is cast to. Most branches write fields
 * directly. Several take a nested object's serializer from a static field on the nested model's
 * class, found by reflection. The tokenization and analytics branches reuse serializers held on
 * those model classes. Callers must pair each kind with its matching model, because a mismatch
 * throws ClassCastException at the cast.
 */
package serializers

import io.primer.android.analytics.data.models.AnalyticsMessageEventRequest
import io.primer.android.analytics.data.models.BaseAnalyticsEventRequest
import io.primer.android.analytics.data.models.MessageProperties
import io.primer.android.analytics.data.models.ProcessorTestAnalyticsContext
import io.primer.android.bancontact.implementation.tokenization.data.model.AdyenBancontactPaymentInstrumentDataRequest
import io.primer.android.bancontact.implementation.tokenization.data.model.AdyenBancontactSessionInfoDataRequest
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.googlepay.implementation.tokenization.data.model.GooglePayPaymentInstrumentDataRequest
import io.primer.android.nolpay.implementation.paymentCard.tokenization.data.model.NolPayPaymentInstrumentDataRequest
import io.primer.android.nolpay.implementation.paymentCard.tokenization.data.model.NolPaySessionInfoDataRequest
import io.primer.android.payments.core.tokenization.data.model.TokenizationCheckoutRequestV2
import io.primer.android.payments.core.tokenization.data.model.TokenizationRequestV2
import io.primer.android.payments.core.tokenization.data.model.TokenizationVaultRequestV2
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalExternalPayerInfo
import io.primer.android.qrcode.implementation.tokenization.data.model.QrCodePaymentInstrumentDataRequest
import io.primer.android.qrcode.implementation.tokenization.data.model.QrCodeSessionInfoDataRequest
import io.primer.android.stripe.ach.implementation.payment.confirmation.data.model.StripeAchCompletePaymentDataRequest
import io.primer.android.stripe.ach.implementation.tokenization.data.model.StripeAchSessionInfoDataRequest
import java.lang.reflect.Field
import org.json.JSONObject

/**
 * Serializes one of several request models to JSON; [kind] selects the model.
 */
class PaymentRequestSerializer<T : JSONObjectSerializable>(
    val kind: Int
) : JSONObjectSerializer<T> {

    /**
     * Kinds 0 to 8 each select one model; every other value, including negative ones, falls to the
     * last branch.
     */
    override fun a(serializable: T): JSONObject = when (kind) {
        0 -> (serializable as StripeAchSessionInfoDataRequest).let {
            JSONObject().apply {
                put("platform", it.b)
                put("locale", it.a)
            }
        }

        1 -> (serializable as NolPayPaymentInstrumentDataRequest).let {
            JSONObject().apply {
                putOpt("type", it.c.name)
                // org.json's put with a null value removes the key rather than storing JSON null,
                // so this object never carries paymentMethodType.
                put("paymentMethodType", null)
                put("paymentMethodConfigId", it.a)
                put(
                    "sessionInfo",
                    nestedSerializer(NolPaySessionInfoDataRequest::class.java, "d").a(it.b)
                )
            }
        }

        2 -> (serializable as TokenizationRequestV2).let {
            // Only the checkout and vault subtypes are handled; any other subclass throws
            // IllegalStateException through error.
            when (it) {
                is TokenizationCheckoutRequestV2 -> TokenizationCheckoutRequestV2.d.a(it)
                is TokenizationVaultRequestV2 -> TokenizationVaultRequestV2.f.a(it)
                else -> error("Unsupported instance of $it")
            }
        }

        3 -> (serializable as PaypalExternalPayerInfo).let {
            JSONObject().apply {
                putOpt("externalPayerId", it.a)
                putOpt("email", it.b)
                putOpt("firstName", it.c)
                putOpt("lastName", it.d)
            }
        }

        4 -> (serializable as AnalyticsMessageEventRequest).let {
            // Starts from the JSON written by the base analytics serializer and adds the nested
            // properties object to that same object.
            BaseAnalyticsEventRequest.e.a(it).apply {
                put(
                    "properties",
                    nestedSerializer(MessageProperties::class.java, "f").a(it.g)
                )
            }
        }

        5 -> (serializable as ProcessorTestAnalyticsContext).let {
            JSONObject().apply {
                put("decision", it.d)
                put("contextType", it.a.name)
            }
        }

        6 -> (serializable as AdyenBancontactPaymentInstrumentDataRequest).let {
            JSONObject().apply {
                put("type", it.h.name)
                put("paymentMethodType", it.e)
                put("paymentMethodConfigId", it.f)
                put(
                    "sessionInfo",
                    nestedSerializer(AdyenBancontactSessionInfoDataRequest::class.java, "e").a(it.g)
                )
                put("number", it.a)
                put("expirationMonth", it.b)
                put("expirationYear", it.c)
                put("cardholderName", it.d)
            }
        }

        7 -> (serializable as QrCodePaymentInstrumentDataRequest).let {
            JSONObject().apply {
                putOpt("type", it.d.name)
                put("paymentMethodType", it.a)
                put("paymentMethodConfigId", it.b)
                put(
                    "sessionInfo",
                    nestedSerializer(QrCodeSessionInfoDataRequest::class.java, "c").a(it.c)
                )
            }
        }

        8 -> (serializable as GooglePayPaymentInstrumentDataRequest).let {
            JSONObject().apply {
                put("merchantId", it.a)
                put("encryptedPayload", it.b)
                put("flow", it.c.name)
            }
        }

        else -> (serializable as StripeAchCompletePaymentDataRequest).let {
            JSONObject().apply {
                put("mandateSignatureTimestamp", it.a)
                put("paymentMethodId", it.b)
            }
        }
    }

    /** Reads the static serializer held in the field [fieldName] of [type]. */
    @Suppress("UNCHECKED_CAST")
    private fun nestedSerializer(
        type: Class<*>,
        fieldName: String
    ): JSONObjectSerializer<JSONObjectSerializable> {
        // getDeclaredField sees only fields declared on this exact class, not inherited ones, and
        // throws NoSuchFieldException when the name is absent.
        val declaredField: Field = type.getDeclaredField(fieldName)
        // The declared type must equal JSONObjectSerializer exactly, so a field typed as an
        // implementing class is rejected as well.
        if (declaredField.type != JSONObjectSerializer::class.java) {
            error("Serializer is not of the type JSONObjectSerializable")
        }
        // A null receiver works only for a static field; an instance field would throw
        // NullPointerException here. The unchecked cast lets each branch pass its own nested
        // model.
        return declaredField.get(null) as JSONObjectSerializer<JSONObjectSerializable>
    }
}

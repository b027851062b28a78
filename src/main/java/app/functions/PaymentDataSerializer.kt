/*
 * Turns payment request models into JSON objects, with the constructor kind choosing which model
 * type the argument is cast to. Each call builds a new JSONObject. Nested models are serialized
 * through a serializer read by reflection from a static field, and that field's declared type is
 * checked first. Kinds 0 to 2 are listed explicitly, and any other kind is handled as an analytics
 * context.
 */
package app.functions

import io.primer.android.analytics.data.models.IPay88AnalyticsContext
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.klarna.implementation.session.data.models.CreateVaultPaymentSessionDataRequest
import io.primer.android.klarna.implementation.session.data.models.LocaleDataRequest
import io.primer.android.threeds.data.models.auth.BeginAuthDataRequest
import io.primer.android.threeds.data.models.auth.SDKAuthDataRequest
import io.primer.android.vault.implementation.vaultedMethods.data.model.card.CardVaultExchangeDataRequest
import org.json.JSONObject
import java.lang.reflect.Field

class PaymentDataSerializer(val kind: Int):JSONObjectSerializer<JSONObjectSerializable> {

    @Suppress("NewApi", "IMPLICIT_CAST_TO_ANY","UNCHECKED_CAST")
    override fun a(serializable: JSONObjectSerializable): JSONObject {
        return when(kind) {
            0-> {
                val data = serializable as CreateVaultPaymentSessionDataRequest
                JSONObject().apply {
                    put("paymentMethodConfigId", data.a)
                    // The enum is written by its constant name. putOpt on the next line leaves out
                    // description when it is null.
                    put("sessionType", data.b.name)
                    putOpt("description", data.c)
                    // the nested serializer is read from the static "d" field of the nested model
                    val declaredField: Field = LocaleDataRequest::class.java.getDeclaredField("d")
                    // The check requires exact equality with JSONObjectSerializer, so a field
                    // declared with any other type, including a subtype, raises
                    // IllegalStateException before the unchecked cast. get(null) requires the
                    // field to be static.
                    if (declaredField.type != JSONObjectSerializer::class.java) {
                        throw IllegalStateException("Serializer is not of the type JSONObjectSerializable")
                    }
                    put(
                        "localeData",
                        (declaredField.get(null) as JSONObjectSerializer<LocaleDataRequest>).a(data.d)
                    )
                }
            }

            1 -> {
                val data = serializable as BeginAuthDataRequest
                JSONObject().apply {
                    put("maxProtocolVersion", data.a)
                    // putOpt with a null value adds nothing, so amount, currencyCode and orderId
                    // never appear in this output.
                    putOpt("amount", null)
                    putOpt("currencyCode", null)
                    putOpt("orderId", null)
                    // the nested serializer is read from the static "f" field of the nested model
                    val declaredField: Field = SDKAuthDataRequest::class.java.getDeclaredField("f")
                    if (declaredField.type != JSONObjectSerializer::class.java) {
                        throw IllegalStateException("Serializer is not of the type JSONObjectSerializable")
                    }
                    put(
                        "device",
                        (declaredField.get(null) as JSONObjectSerializer<SDKAuthDataRequest>).a(data.b)
                    )
                }
            }

            2-> {
                val data = serializable as CardVaultExchangeDataRequest
                JSONObject().apply {
                    // Only the cvv is written; no other property of the request reaches the JSON.
                    put("cvv", data.a)
                }
            }
            else-> {
                // Any kind other than 0, 1 or 2 lands here, so passing a different model type with
                // such a kind throws ClassCastException.
                val data= serializable as IPay88AnalyticsContext
                JSONObject().apply {
                    put("paymentMethodType", data.f)
                    put("iPay88PaymentMethodId", data.d)
                    put("iPay88ActionType", data.e)
                    // The context type is written by its enum constant name.
                    put("contextType", data.a.name)
                }
            }
        }
    }
}

/*
 * Serializes session and analytics request models into new JSON objects, with the constructor kind
 * choosing the model type and its field layout. Kinds 0 to 3 are explicit, and every other kind
 * treats the argument as issuing-bank parameters. The message-properties case nests an analytics
 * context serialized by a serializer read reflectively from a static field.
 */
package app.functions

import io.primer.android.analytics.data.models.AnalyticsContext
import io.primer.android.analytics.data.models.MessageProperties
import io.primer.android.banks.implementation.rpc.data.models.IssuingBankDataParameters
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.klarna.implementation.session.data.models.FinalizeKlarnaSessionDataRequest
import io.primer.android.threeds.data.models.auth.SDKAuthDataRequest
import io.primer.android.vouchers.retailOutlets.implementation.tokenization.data.model.RetailOutletsSessionInfoDataRequest
import org.json.JSONObject
import java.lang.reflect.Field

class SessionDataSerializer(val kind:Int):JSONObjectSerializer<JSONObjectSerializable> {
    @Suppress("UNCHECKED_CAST")
    override fun a(serializable: JSONObjectSerializable): JSONObject {
        return when(kind){
            0 -> JSONObject().apply {
                val data = serializable as FinalizeKlarnaSessionDataRequest
                put("paymentMethodConfigId", data.a)
                put("sessionId", data.b)
            }

            1 -> JSONObject().apply {
                val data = serializable as SDKAuthDataRequest
                put("sdkAppId", data.a)
                put("sdkTransactionId", data.b)
                // sdkTimeout is always 60, whatever the request holds.
                put("sdkTimeout", 60)
                put("sdkEncData", data.c)
                put("sdkEphemPubKey", data.d)
                put("sdkReferenceNumber", data.e)
            }

            2 -> JSONObject().apply {
                val data = serializable as MessageProperties
                put("messageType", data.a.name)
                put("message", data.b)
                put("severity", data.c.name)
                // putOpt omits diagnosticsId when it is null. The context below is likewise
                // omitted when data.e is null, because the let then yields null.
                putOpt("diagnosticsId", data.d)
                putOpt(
                    "context",
                    data.e?.let {
                        // the context serializer is read from the static "b" field of AnalyticsContext
                        val declaredField: Field = AnalyticsContext::class.java.getDeclaredField("b")
                        // The lookup and type check run on every call with a non-null context; the
                        // serializer is not cached between calls.
                        if (declaredField.type != JSONObjectSerializer::class.java) {
                            throw IllegalStateException("Serializer is not of the type JSONObjectSerializable")
                        }
                        (declaredField.get(null) as JSONObjectSerializer<AnalyticsContext>).a(
                            it
                        )
                    }
                )
            }

            3 -> JSONObject().apply {
                val data=serializable as RetailOutletsSessionInfoDataRequest
                put("platform", data.b)
                put("locale", data.a)
                // org.json put with a null value removes any mapping instead of storing JSON null,
                // so the output has no retailOutlet key.
                put("retailOutlet", null)
            }

            else -> JSONObject().apply {
                // Reached for any kind other than 0 to 3; an argument of another model type throws
                // ClassCastException.
                val data=serializable as IssuingBankDataParameters
                put("paymentMethod", data.a)
                put("locale", data.b)
            }
        }
    }
}

package app.session.data

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import org.json.JSONObject

/**
 * Request model for pay API.
 *
 * @property paymentMethodConfigId The config id of the payment method.
 * @property processorMerchantAccountId The merchant account id of the processor.
 * @property paymentMethodType The payment method type of the checkout session.
 * @property clientInfo The client info of the checkout session.
 */
internal data class ClientSessionPayDataRequest(
    val paymentMethodConfigId: String?,
    val processorMerchantAccountId: String?,
    val paymentMethodType: String,
    val clientInfo: ClientSessionInfoDataRequest,
) : JSONObjectSerializable {

    internal companion object {
        @JvmField
        val serializer = JSONObjectSerializer<ClientSessionPayDataRequest> { t ->
            JSONObject().apply {
                // org.json removes a key when put receives null, so a null config or account id is
                // left out rather than sent as null.
                put("paymentMethodConfigId", t.paymentMethodConfigId)
                put("processorMerchantAccountId", t.processorMerchantAccountId)
                put("paymentMethodType", t.paymentMethodType)
                // The client info, including its merchant, is nested as JSON objects rather than
                // flattened.
                put("clientInfo", ClientSessionInfoDataRequest.serializer.serialize(t.clientInfo))
            }
        }
    }
}

package app.session.data

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import org.json.JSONObject

/**
 * Request model for client merchant information.
 *
 * @property applicationId The application id of the merchant.
 */
internal data class ClientSessionMerchantDataRequest(
    val applicationId: String,
) : JSONObjectSerializable {

    internal companion object {
        @JvmField
        val serializer = JSONObjectSerializer<ClientSessionMerchantDataRequest> { t ->
            JSONObject().apply {
                // This is the only key in the merchant object, which is nested under merchant in
                // the client info JSON.
                put("applicationId", t.applicationId)
            }
        }
    }
}

/*
 * Describes the client sent with a pay request and writes it as a JSON object, nesting the
 * merchant through that type's own serializer.
 */
package app.session.data

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import org.json.JSONObject

/**
 * platform is "ANDROID" unless a caller passes another value.
 */
internal data class ClientSessionInfoDataRequest(
    val locale: String,
    val platform: String = "ANDROID",
    val returnUri: String,
    val merchant: ClientSessionMerchantDataRequest,
) : JSONObjectSerializable {

    internal companion object {
        @JvmField
        val serializer = JSONObjectSerializer<ClientSessionInfoDataRequest> { t ->
            JSONObject().apply {
                put("locale", t.locale)
                put("platform", t.platform)
                put("returnUri", t.returnUri)
                put("merchant", ClientSessionMerchantDataRequest.serializer.serialize(t.merchant))
            }
        }
    }
}

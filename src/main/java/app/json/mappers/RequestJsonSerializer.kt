/*
 * Turns one of two request kinds into a flat two-key JSONObject, with the constructor's [type]
 * choosing the branch; each branch casts its input unconditionally, so a mismatched instance
 * throws ClassCastException.
 */
package app.json.mappers

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.threeds.data.models.postAuth.BaseContinueAuthDataRequest
import io.primer.android.vouchers.multibanco.implementation.tokenization.data.model.MultibancoSessionInfoDataRequest
import org.json.JSONObject

/**
 * Serializes one request type, chosen by [type]:
 * 0 for [BaseContinueAuthDataRequest], anything else for [MultibancoSessionInfoDataRequest].
 */
class RequestJsonSerializer(@JvmField val type: Int) : JSONObjectSerializer<JSONObjectSerializable> {

    override fun a(serializable: JSONObjectSerializable): JSONObject {
        return when (type) {
            0 -> {
                val request = serializable as BaseContinueAuthDataRequest
                JSONObject().apply {
                    // status stores the name of a rather than a itself, so status is always a
                    // string.
                    put("status", request.a.name)
                    put("platform", request.b)
                }
            }

            else -> {
                val request = serializable as MultibancoSessionInfoDataRequest
                JSONObject().apply {
                    // This branch shares the platform key with type 0 but adds locale instead of
                    // status.
                    put("platform", request.b)
                    put("locale", request.a)
                }
            }
        }
    }
}

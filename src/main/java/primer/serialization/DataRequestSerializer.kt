/*
 * Turns three request types into JSON objects. kind chooses the type the serializable is cast to
 * and which keys are written. A serializable that doesn't match kind throws ClassCastException at
 * the cast.
 */
package primer.serialization

import io.primer.android.banks.implementation.tokenization.data.model.BankIssuerSessionInfoDataRequest
import io.primer.android.core.data.model.EmptyDataRequest
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.data.settings.PrimerKlarnaOptions
import org.json.JSONObject

class DataRequestSerializer (@JvmField val kind: Int) : JSONObjectSerializer {

    override fun a(serializable: JSONObjectSerializable): JSONObject {
        return when (kind) {
            0 -> {
                // Kind 0 reads nothing from the request and returns an object with no keys.
                serializable as EmptyDataRequest
                JSONObject()
            }

            1 -> {
                val options = serializable as PrimerKlarnaOptions
                val json = JSONObject()
                json.put("recurringPaymentDescription", options.a)
                json.put("returnIntentUrl", options.b)
                json
            }

            else -> {
                // Every kind other than 0 or 1 takes this branch, so kind 5, for example, also
                // serializes a bank issuer request.
                val request = serializable as BankIssuerSessionInfoDataRequest
                val json = JSONObject()
                json.put("platform", request.d)
                json.put("locale", request.b)
                json.put("redirectionUrl", request.a)
                json.put("issuer", request.c)
                json
            }
        }
    }
}

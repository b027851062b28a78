/*
 * Holds the resume token sent in a payment-resume request and serializes it into a JSON object
 * whose single key is resumeToken.
 */
package io.primer.android.payments.core.resume.data.model

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import org.json.JSONObject

internal data class ResumePaymentDataRequest(
    val resumeToken: String,
) : JSONObjectSerializable {
    companion object {
        val serializer: JSONObjectSerializer<ResumePaymentDataRequest> =
            JSONObjectSerializer { t ->
                JSONObject().apply {
                    // The key name is the request body field that carries the token.
                    put("resumeToken", t.resumeToken)
                }
            }
    }
}

/*
 * Builds one of three model types from a JSONObject, chosen by the integer given at construction.
 * The value 0 builds BeginAuthResponse, 1 builds APIError, and every other value builds
 * IPay88AnalyticsContext. Nested objects are handed to deserializers looked up through
 * JSONSerializationUtils, so this class reads only top-level fields.
 */
package responses

import io.primer.android.analytics.data.models.IPay88AnalyticsContext
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONSerializationUtils
import io.primer.android.core.data.serialization.json.extensions.a
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.payments.core.tokenization.data.model.PaymentMethodTokenInternal
import io.primer.android.threeds.data.models.auth.BeginAuthResponse
import io.primer.android.threeds.data.models.common.AuthenticationDataResponse
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
internal class ModelDeserializer(
    // Selects which model this deserializer builds.
    val type: Int
) : JSONObjectDeserializer<JSONDeserializable> {

    override fun a(json: JSONObject): JSONDeserializable {
        // The token, authentication and resumeToken keys of the 0 branch and all three keys of the
        // fallback branch are required; getJSONObject and getString throw JSONException when one
        // is absent.
        return when (type) {
            0 -> BeginAuthResponse(
                JSONSerializationUtils.getJsonObjectDeserializer<PaymentMethodTokenInternal>()
                    .a(json.getJSONObject("token")),
                JSONSerializationUtils.getJsonObjectDeserializer<AuthenticationDataResponse>()
                    .a(json.getJSONObject("authentication")),
                json.getString("resumeToken")
            )

            // The message falls back from description to detail and then to an empty string, so it
            // is never null.
            1 -> APIError(
                e("description", json) ?: e("detail", json).orEmpty(),
                e("errorId", json),
                e("diagnosticsId", json),
                json.optJSONArray("validationErrors")?.a()?.map {
                    JSONSerializationUtils.getJsonObjectDeserializer<MissingFieldError>().a(it)
                }?.toList() ?: emptyList()
            )

            else -> IPay88AnalyticsContext(
                json.getString("paymentMethodType"),
                json.getString("iPay88PaymentMethodId"),
                json.getString("iPay88ActionType")
            )
        }
    }
}

/*
 * Turns a client token's JSON payload into one of two token data models. The integer given at
 * construction picks the model, not anything in the JSON, so the choice is fixed per instance and
 * each token kind needs its own deserializer.
 */
package clienttoken

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.stripe.ach.implementation.payment.resume.clientToken.data.model.StripeAchClientTokenData
import io.primer.android.webredirect.implementation.payment.resume.clientToken.data.model.WebRedirectClientTokenData
import org.json.JSONObject

// Type 0 reads web redirect token data, any other type reads Stripe ACH token data.
internal class ClientTokenDeserializer(
    private val type: Int,
) : JSONObjectDeserializer {
    /**
     * getString throws a JSONException when a key is missing or null, so a payload without intent
     * fails in both branches.
     */
    override fun deserialize(t: JSONObject): JSONDeserializable {
        return when (type) {
            0 -> {
                // All three web redirect fields go through getString, so each one must be present
                // or deserialization throws.
                WebRedirectClientTokenData(
                    intent = t.getString(INTENT_KEY),
                    statusUrl = t.getString(STATUS_URL_KEY),
                    redirectUrl = t.getString(REDIRECT_URL_KEY),
                )
            }

            else -> {
                // Only intent is read with getString here; the three Stripe fields are read
                // through e instead.
                StripeAchClientTokenData(
                    intent = t.getString(INTENT_KEY),
                    sdkCompleteUrl = e(SDK_COMPLETE_URL_KEY, t),
                    stripePaymentIntentId =
                        e(
                            STRIPE_PAYMENT_INTENT_ID_KEY,
                            t,
                        ),
                    stripeClientSecret =
                        e(
                            STRIPE_CLIENT_SECRET_KEY,
                            t,
                        ),
                )
            }
        }
    }

    /**
     * These keys must match the JSON field names exactly; intent is shared by both models.
     */
    private companion object {
        const val INTENT_KEY = "intent"
        const val STATUS_URL_KEY = "statusUrl"
        const val REDIRECT_URL_KEY = "redirectUrl"
        const val SDK_COMPLETE_URL_KEY = "sdkCompleteUrl"
        const val STRIPE_PAYMENT_INTENT_ID_KEY = "stripePaymentIntentId"
        const val STRIPE_CLIENT_SECRET_KEY = "stripeClientSecret"
    }
}

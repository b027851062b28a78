/*
 * Starts a Braintree 3-D Secure verification from a fragment. verify turns request parameters into
 * a ThreeDSecureRequest, mapping the UI-type and render-type strings to SDK enums, and passes it
 * to the client with a callback built from this verifier and the caller's listener. The fragment
 * must be attached both when the verifier is created and when verify runs.
 */
package app.payment2

import androidx.fragment.app.Fragment
import com.braintreepayments.api.threedsecure.ThreeDSecureClient
import com.braintreepayments.api.threedsecure.ThreeDSecureLauncher
import com.braintreepayments.api.threedsecure.ThreeDSecureRenderType
import com.braintreepayments.api.threedsecure.ThreeDSecureRequest
import com.braintreepayments.api.threedsecure.ThreeDSecureUiType

class ThreeDsVerifier(val fragment: Fragment) : ThreeDsApi {
    var threeDsConfig: ThreeDSecureLauncher? = null
    /**
     * Built at construction, so requireContext throws IllegalStateException if the fragment is not
     * yet attached.
     */
    val sdk = ThreeDSecureClient(fragment.requireContext())

    public fun verify(requestParameters: ThreeDsApi.RequestParameters, listener3DS: NonceListener) {
        val threeDsConfig = ThreeDSecureRequest()
        threeDsConfig.amount = requestParameters.chargeAmount
        threeDsConfig.nonce = requestParameters.nonceToken
        // A challenge is requested on every verification, whatever the parameters say.
        threeDsConfig.challengeRequested = true

        val uiTypeString = requestParameters.uiType
        // Null or unrecognised strings map to null, leaving the request's UI type at its default.
        val uiTypeEnum = when (uiTypeString) {
            "native" -> ThreeDSecureUiType.NATIVE
            "html" -> ThreeDSecureUiType.HTML
            "both" -> ThreeDSecureUiType.BOTH
            else -> null
        }
        if (uiTypeEnum != null) {
            threeDsConfig.uiType = uiTypeEnum
        }

        val renderTypesList = requestParameters.renderTypes
        // mapNotNull drops unknown strings, e.g. ["otp", "sms", "oob"] becomes [OTP, OOB].
        val renderTypesSet = renderTypesList.mapNotNull { renderTypeString ->
            when (renderTypeString) {
                "otp" -> ThreeDSecureRenderType.OTP
                "oob" -> ThreeDSecureRenderType.OOB
                "single_select" -> ThreeDSecureRenderType.SINGLE_SELECT
                "multi_select" -> ThreeDSecureRenderType.MULTI_SELECT
                "render_html" -> ThreeDSecureRenderType.RENDER_HTML
                else -> null
            }
        }
        // Render types are set only when at least one string was recognised; an empty result
        // leaves the default.
        if (renderTypesSet.isNotEmpty()) {
            threeDsConfig.renderTypes = renderTypesSet
        }

        val context = fragment.requireContext()
        // The callback receives this verifier and the listener, which reports the outcome.
        val paymentMethodCallback = ThreeDsAuthRequestCallback(this, listener3DS)
        sdk.createPaymentAuthRequest(context, threeDsConfig, paymentMethodCallback)
    }
}

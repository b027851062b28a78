// A stand-in for Braintree's v5 3-D Secure module (com.braintreepayments.api.threedsecure), which no
// registry serves (only Braintree 4.x is): only the members the app calls. There is no issuer to ask:
// every lookup answers that no challenge is needed, with the card's nonce as it came, and the
// launcher, having no challenge to show, reports that nothing came back.
package com.braintreepayments.api.threedsecure

import android.content.Context
import androidx.fragment.app.Fragment

class ThreeDSecureClient(context: Context) {

    fun createPaymentAuthRequest(context: Context, request: ThreeDSecureRequest, callback: ThreeDSecurePaymentAuthRequestCallback) {
        val nonce = request.nonce
        callback.onThreeDSecurePaymentAuthRequest(
            if (nonce.isNullOrEmpty()) ThreeDSecurePaymentAuthRequest.Failure(IllegalArgumentException("a nonce is required"))
            else ThreeDSecureNonce(nonce, "Unknown").let { ThreeDSecurePaymentAuthRequest.LaunchNotRequired(it, ThreeDSecureResult(it)) }
        )
    }

    fun tokenize(paymentAuthResult: ThreeDSecurePaymentAuthResult, callback: ThreeDSecureTokenizeCallback) {
        callback.onThreeDSecureResult(
            paymentAuthResult.threeDSecureResult?.let { ThreeDSecureTokenizeResult.Success(it.tokenizedCard) }
                ?: ThreeDSecureTokenizeResult.Failure(paymentAuthResult.error ?: IllegalStateException("no 3-D Secure result"))
        )
    }
}

class ThreeDSecureRequest {
    var nonce: String? = null
    var amount: String? = null
    var challengeRequested: Boolean = false
    var uiType: ThreeDSecureUiType = ThreeDSecureUiType.BOTH
    var renderTypes: List<ThreeDSecureRenderType>? = null
}

enum class ThreeDSecureUiType { NATIVE, HTML, BOTH }

enum class ThreeDSecureRenderType { OTP, SINGLE_SELECT, MULTI_SELECT, OOB, RENDER_HTML }

/** The card after 3-D Secure: its nonce and brand. */
class ThreeDSecureNonce(val string: String, val cardType: String)

class ThreeDSecureResult(val tokenizedCard: ThreeDSecureNonce)

sealed class ThreeDSecurePaymentAuthRequest {
    class ReadyToLaunch(val requestParams: ThreeDSecureResult) : ThreeDSecurePaymentAuthRequest()
    class LaunchNotRequired(val nonce: ThreeDSecureNonce, val threeDSecureLookup: ThreeDSecureResult) : ThreeDSecurePaymentAuthRequest()
    class Failure(val error: Exception) : ThreeDSecurePaymentAuthRequest()
}

fun interface ThreeDSecurePaymentAuthRequestCallback {
    fun onThreeDSecurePaymentAuthRequest(paymentAuthRequest: ThreeDSecurePaymentAuthRequest)
}

class ThreeDSecurePaymentAuthResult(val threeDSecureResult: ThreeDSecureResult? = null, val error: Exception? = null)

fun interface ThreeDSecureLauncherCallback {
    fun onThreeDSecurePaymentAuthResult(paymentAuthResult: ThreeDSecurePaymentAuthResult)
}

class ThreeDSecureLauncher(fragment: Fragment, private val callback: ThreeDSecureLauncherCallback) {
    fun launch(paymentAuthRequest: ThreeDSecurePaymentAuthRequest.ReadyToLaunch) {
        callback.onThreeDSecurePaymentAuthResult(ThreeDSecurePaymentAuthResult(error = IllegalStateException("no challenge to show")))
    }
}

sealed class ThreeDSecureTokenizeResult {
    class Success(val nonce: ThreeDSecureNonce) : ThreeDSecureTokenizeResult()
    class Failure(val exception: Exception) : ThreeDSecureTokenizeResult()
    data object Cancel : ThreeDSecureTokenizeResult()
}

fun interface ThreeDSecureTokenizeCallback {
    fun onThreeDSecureResult(result: ThreeDSecureTokenizeResult)
}

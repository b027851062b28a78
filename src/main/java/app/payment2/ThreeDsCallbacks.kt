package app.payment2

import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequest
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequestCallback
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthResult
import com.braintreepayments.api.threedsecure.ThreeDSecureLauncherCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureTokenizeCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureTokenizeResult
import com.braintreepayments.api.core.UserCanceledException

/**
 * The 3-D Secure lookup's answer (written from ThreeDsVerifier.verify's call): a challenge goes to the
 * verifier's launcher; a card that needs none, or a failure, goes straight to the listener.
 */
internal class ThreeDsAuthRequestCallback(
    private val verifier: ThreeDsVerifier,
    private val listener: NonceListener,
) : ThreeDSecurePaymentAuthRequestCallback {
    override fun onThreeDSecurePaymentAuthRequest(paymentAuthRequest: ThreeDSecurePaymentAuthRequest) {
        when (paymentAuthRequest) {
            is ThreeDSecurePaymentAuthRequest.ReadyToLaunch -> verifier.threeDsConfig?.launch(paymentAuthRequest)
            is ThreeDSecurePaymentAuthRequest.LaunchNotRequired ->
                listener.onSuccess(CardNonce(paymentAuthRequest.nonce.string, paymentAuthRequest.nonce.cardType))
            is ThreeDSecurePaymentAuthRequest.Failure -> listener.onFailure(paymentAuthRequest.error)
        }
    }
}

/**
 * The challenge's end (the launcher's callback; moved from the R8-merged RenderedFeaturesAction, whose
 * tokenize callback, SnowPropertyAction, kept only map code): the result is tokenized and the card handed
 * to the listener. The verifier must be the one whose launcher this is.
 */
internal class ThreeDsLauncherCallback(
    private val verifier: ThreeDsVerifier,
    private val listener: NonceListener,
) : ThreeDSecureLauncherCallback {
    override fun onThreeDSecurePaymentAuthResult(paymentAuthResult: ThreeDSecurePaymentAuthResult) {
        verifier.sdk.tokenize(paymentAuthResult, ThreeDSecureTokenizeCallback { result ->
            when (result) {
                is ThreeDSecureTokenizeResult.Success -> listener.onSuccess(CardNonce(result.nonce.string, result.nonce.cardType))
                is ThreeDSecureTokenizeResult.Failure -> listener.onFailure(result.exception)
                ThreeDSecureTokenizeResult.Cancel -> listener.onFailure(UserCanceledException("3-D Secure challenge canceled"))
            }
        })
    }
}

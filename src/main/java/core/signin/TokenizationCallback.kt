/*
 * Receives the tokenization id from the merchant callback, cancels the controller's poll timer,
 * sends a received event carrying the id, and resumes the waiting AuthorizeCoroutine with it.
 */
package core.signin

import app.analytics2.EventType.SIGN_IN_TOKENIZATIONID_RECEIVED
import analytics.mapping.toLogEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import signin.SignInTokenizationPayload

internal class TokenizationCallback(
    private val controller: SignInController,
    private val continuation: Continuation<String?>
) : (String) -> Unit {
    override fun invoke(tokenizationId: String) {
        controller.timer?.cancel()
        SIGN_IN_TOKENIZATIONID_RECEIVED
            .toLogEvent
            .addPayload(
                payload = SignInTokenizationPayload(
                    tokenizationId = tokenizationId
                )
            )
            .also {
                controller.sendAnalyticsEvent(it)
            }
        // The resumed value becomes the id passed to startAuthorization.
        continuation.resume(tokenizationId)
    }
}

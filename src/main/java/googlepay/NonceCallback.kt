/*
 * Forwards a nonce or a failure to the wrapped listener, using the host's token as client data. It
 * then clears host.callback after either outcome, while its own captured listener stays unchanged.
 */
package googlepay

import app.payment2.CardNonce
import app.payment2.NonceListener

internal class NonceCallback(
    private val callback: AddGooglePayViewModel.GooglePayListener?,
    private val state: GooglePayHost,
) : NonceListener {
    override fun onSuccess(cardNonce: CardNonce) {
        callback?.onNonce(cardNonce.nonceToken, state.token)
        state.callback = null
    }

    override fun onFailure(exception: Exception) {
        callback?.onFailure()
        state.callback = null
    }
}

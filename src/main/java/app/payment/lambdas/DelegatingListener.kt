/*
 * Forwards each nonce result to whichever listener the controller holds at the moment of the call,
 * and drops the result while none is set.
 */
package app.payment.lambdas

import app.payment2.CardNonce
import app.payment2.NonceListener

class DelegatingListener(val controller: ManagePaymentMethodsController) : NonceListener {
    override fun onSuccess(nonce: CardNonce) {
        controller.listener?.onSuccess(nonce)
    }

    override fun onFailure(exception: Exception) {
        controller.listener?.onFailure(exception)
    }
}

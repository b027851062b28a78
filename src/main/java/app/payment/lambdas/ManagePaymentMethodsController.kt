/*
 * Wires a 3-D Secure verifier to the host fragment and routes the verifier's nonce results back to
 * this controller's mutable listener field through a delegating listener. Because the delegate
 * reads that field on every result, callers can set or replace listener after construction.
 */
package app.payment.lambdas

import app.payment2.NonceListener
import app.payment2.ThreeDsLauncherCallback
import app.payment2.ThreeDsVerifier
import com.braintreepayments.api.threedsecure.ThreeDSecureLauncher
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment

class ManagePaymentMethodsController(fragment: ManagePaymentMethodsHostFragment) {
    var listener: NonceListener? = null
    val client: ThreeDsVerifier

    init {
        val listener = DelegatingListener(this)
        val verifier = ThreeDsVerifier(fragment)
        this.client = verifier
        verifier.threeDsConfig = ThreeDSecureLauncher(fragment, ThreeDsLauncherCallback(verifier, listener))
    }
}

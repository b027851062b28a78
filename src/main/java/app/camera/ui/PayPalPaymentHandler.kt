/*
 * Holds what the PayPal launch needs: the host fragment, the redirect coordinator, a
 * PayPalLauncher and two nullable values that initiatePayPal reads.
 */
package app.camera.ui

import app.payment.redirect.PaymentRedirectCoordinator
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment

class PayPalPaymentHandler(
    fragment: ManagePaymentMethodsHostFragment,
    paymentRedirectCoordinator: PaymentRedirectCoordinator,
) {
    /**
     * When this is null, initiatePayPal reports failure.
     */
    var pendingToken: String? = null
    val fragment = fragment
    val paymentRedirectCoordinator = paymentRedirectCoordinator
    var authContext: PayPalClient? = null
    val paypalClient: PayPalLauncher = PayPalLauncher()

}

/*
 * Holds the mutable state for one Google Pay attempt. TransportEventWriter.onResult fills in the
 * token and client and launches the sheet, and NonceCallback clears the callback afterwards. The
 * sheet controller's completion lambda continues the flow with the current client and callback.
 */
package googlepay

import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import app.payment.lambdas.ManagePaymentMethodsController
import purchase.GooglePayClient
import purchase.SheetController

class GooglePayHost(
    val host: ManagePaymentMethodsHostFragment,
    val paymentRepository: ManagePaymentMethodsController,
) {
    var client: GooglePayClient? = null
    var callback: AddGooglePayViewModel.GooglePayListener? = null
    /**
     * Forwarded by NonceCallback as the listener's clientData.
     */
    var token: String? = null
    val sheetController: SheetController = SheetController(host = host) {
        // Does nothing if no client has been created yet. The callback is read at completion time,
        // not at construction.
        client?.let { c ->
            c.continueWithGooglePayStatus(
                host.requireActivity(),
                NonceCallback(callback, this@GooglePayHost),
            )
        }
    }
    var statusText: String = ""
}

// A stand-in for Braintree's v5 Google Pay readiness check (GooglePayClient.isReadyToPay, named here by the app's
// minified package `walletclient`), which no registry serves: only the members the app calls. It asks no Google Play
// services and answers ready; the stand-in sheet then returns without a result (stubs/purchase).
package walletclient

import android.content.Context

class WalletClient(context: Context, authorization: String) {
    fun isReadyToPay(context: Context, request: WalletReadyRequest, callback: WalletReadyCallback) = callback.onReadyResult(true)
}

class WalletReadyRequest(val existingPaymentMethodRequired: Int)

fun interface WalletReadyCallback {
    fun onReadyResult(isReady: Boolean)
}

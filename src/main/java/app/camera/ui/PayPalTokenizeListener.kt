package app.camera.ui

import app.camera.ui.AddPayPalViewModel.PayPalCallback
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorRequest
import com.braintreepayments.api.datacollector.DataCollectorResult
import com.braintreepayments.api.paypal.PayPalResult
import com.braintreepayments.api.paypal.PayPalTokenizeCallback

/**
 * Written from its caller (initiatePayPal): a tokenized PayPal account goes to the listener with
 * the device data collected for it (null when collection fails); a failure or cancel is passed on.
 */
internal class PayPalTokenizeListener(
    private val handler: PayPalPaymentHandler,
    private val clientToken: String,
    private val listener: PayPalCallback,
) : PayPalTokenizeCallback {
    override fun onPayPalResult(payPalResult: PayPalResult) {
        when (payPalResult) {
            is PayPalResult.Success -> {
                val context = handler.fragment.requireContext()
                DataCollector(context, clientToken).collectDeviceData(context, DataCollectorRequest(true)) { result ->
                    listener.onNonce(payPalResult.nonce, (result as? DataCollectorResult.Success)?.deviceData)
                }
            }
            is PayPalResult.Failure -> listener.onFailure()
            PayPalResult.Cancel -> listener.onCancel()
        }
    }
}

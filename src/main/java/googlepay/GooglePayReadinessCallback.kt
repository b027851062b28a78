package googlepay

import android.content.Context
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorRequest
import com.braintreepayments.api.datacollector.DataCollectorResult
import payment.BrainTreeGooglePayInitSetupResponse
import purchase.ClientConfig
import purchase.GooglePayClient
import purchase.PriceMode
import purchase.PurchaseFlowStatus
import purchase.TotalPriceStatus
import walletclient.WalletReadyCallback

/**
 * Written from its caller (the host's Google Pay start). When Google Pay is ready, device data is collected and the
 * payment request opens the sheet (the body of the R8-merged TransportEventWriter.onResult); when it is not, the
 * screen's listener fails (guess).
 */
internal class GooglePayReadinessCallback(
    private val host: GooglePayHost,
    private val context: Context,
    private val setup: BrainTreeGooglePayInitSetupResponse,
) : WalletReadyCallback {
    override fun onReadyResult(isReady: Boolean) {
        if (!isReady) {
            host.callback?.onFailure()
            host.callback = null
            return
        }
        DataCollector(context, setup.clientToken).collectDeviceData(context, DataCollectorRequest(false)) { result ->
            // A failed collection leaves the token null, and that null later reaches onNonce as clientData.
            host.token = (result as? DataCollectorResult.Success)?.deviceData
            val client = GooglePayClient(context, setup.clientToken)
            host.client = client
            // The setup carries no environment (null here).
            val config = ClientConfig(
                setup.chargeCurrency, setup.chargeAmount, TotalPriceStatus.TOTAL_PRICE_STATUS_FINAL, false, false, true,
                PriceMode.MIN, false, null, false, true, null, null, null, true, ArrayList<Any>(), PurchaseFlowStatus.DEFAULT,
                null, HashMap<String, Any>(), HashMap<String, Any>(), HashMap<String, Any>(), HashMap<String, Any>(),
            )
            // The payment request opens the sheet; its result reaches NonceCallback through sheetController.
            client.requestPayment(config) { request -> host.sheetController.launch(request) }
        }
    }
}

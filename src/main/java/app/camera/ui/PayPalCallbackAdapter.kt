/*
 * Callback that routes PayPal outcomes back into AddPayPalViewModel, each on a coroutine launched
 * from the view model. A failure shows a generic error and goes back, and a cancel only navigates
 * back. A nonce is sent to paymentManager to complete the setup.
 */
package app.camera.ui

import app.actions5.RedirectPaymentAction
import app.camera.ui.AddPayPalViewModel.PayPalCallback
import app.result.Result2
import kotlinx.coroutines.launch

class PayPalCallbackAdapter(val viewModel: AddPayPalViewModel) : PayPalCallback {
    override fun onFailure() {
        viewModel.launch {
            viewModel.emitGenericErrorAndBack()
        }
    }

    override fun onNonce(
        nonce: String,
        deviceData: String?
    ) {
        viewModel.launch {
            // Missing device data is sent as an empty string, and a null customerId throws before
            // the call is made.
            when (viewModel.paymentManager.completeBraintreePayPalSetup(
                nonce,
                deviceData.orEmpty(),
                requireNotNull(viewModel.customerId),
                viewModel.attemptId
            )) {
                is Result2.Success -> {
                    viewModel.navigateBack()
                }

                is Result2.Failure -> viewModel.emitGenericErrorAndBack()
            }
        }
    }

    override fun onCancel() {
        viewModel.launch {
            viewModel.sendAction(RedirectPaymentAction.NavigateBack)
        }
    }
}

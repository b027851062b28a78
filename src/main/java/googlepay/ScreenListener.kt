/*
 * Turns Google Pay outcomes into view-model work, with each branch run as a coroutine in the view
 * model's scope. A nonce completes the Braintree setup through the payment manager using the
 * stored merchantId and requestTag. A success navigates back, and a failed completion or a flow
 * failure emits the generic error and goes back. A cancel only navigates back, without an error.
 */
package googlepay

import kotlinx.coroutines.launch
import app.actions5.RedirectPaymentAction
import app.result.Result2

class ScreenListener(
    private val viewModel: AddGooglePayViewModel,
) : AddGooglePayViewModel.GooglePayListener {
    override fun onNonce(nonce: String, clientData: String?) {
        viewModel.launch {
            // A null clientData is sent as an empty string. If merchantId is still null,
            // requireNotNull throws inside the coroutine.
            when (
                viewModel.paymentManager.completeBraintreeGooglePaySetup(
                    nonce,
                    clientData.orEmpty(),
                    requireNotNull(viewModel.merchantId),
                    viewModel.requestTag,
                )
            ) {
                is Result2.Success -> viewModel.navigateBack()
                is Result2.Failure -> viewModel.emitGenericErrorAndBack()
            }
        }
    }

    override fun onFailure() {
        viewModel.launch {
            viewModel.emitGenericErrorAndBack()
        }
    }

    override fun onCancel() {
        // Cancel sends the plain NavigateBack action, so no error message is shown.
        viewModel.launch { viewModel.sendAction(RedirectPaymentAction.NavigateBack) }
    }
}

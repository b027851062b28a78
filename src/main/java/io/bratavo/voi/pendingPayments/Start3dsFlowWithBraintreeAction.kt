package io.bratavo.voi.pendingPayments

import concurrency.launch
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.Stage

class Start3dsFlowWithBraintreeAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val token: String,
) {
    suspend operator fun invoke() {
        viewModel.setStage(Stage.CONNECT_TO_BANK)
        val deviceToken = viewModel.bankConnector.connect(token)
        // Stored before the launch below, so state already holds the device token when the 3DS
        // request begins.
        viewModel.stateLiveData.modify { copy(deviceToken = deviceToken) }
        // The 3DS request is started in its own coroutine in the view model's scope
        viewModel.launch { InitiateBraintree3dsPaymentAction(viewModel)() }
    }
}

/*
 * Emits ErrorActionClicked on the view model's events when the error action is clicked.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

class OnErrorActionClickedCoroutine(
    private val viewModel: AddBraintreeCardViewModel
) {

    suspend operator fun invoke() {
        viewModel.events.emit(AddBraintreeCardViewModel.ViewEvent.ErrorActionClicked)
    }
}

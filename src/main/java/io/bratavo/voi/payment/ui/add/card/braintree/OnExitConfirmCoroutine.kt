/*
 * Emits ExitConfirmed on the view model's events once the user confirms exit.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

class OnExitConfirmCoroutine(
    private val viewModel: AddBraintreeCardViewModel
) {

    suspend operator fun invoke() {
        viewModel.events.emit(AddBraintreeCardViewModel.ViewEvent.ExitConfirmed)
    }
}

/*
 * Emits ShowEditNameView on the view model's events so the view can react.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

class OnShowEditNameViewCoroutine(
    private val viewModel: AddBraintreeCardViewModel
) {

    suspend operator fun invoke() {
        viewModel.events.emit(AddBraintreeCardViewModel.ViewEvent.ShowEditNameView)
    }
}

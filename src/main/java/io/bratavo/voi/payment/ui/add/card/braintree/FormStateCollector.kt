/*
 * Copies the name from each emitted profile into the form state while the form is shown; a null
 * profile clears the name, and emissions in any other state are ignored.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.CardState
import kotlinx.coroutines.flow.FlowCollector
import app.user.Profile

internal class FormStateCollector(
    private val viewModel: AddBraintreeCardViewModel,
) : FlowCollector<Profile?> {
    override suspend fun emit(value: Profile?) {
        val currentState = viewModel.uiState.value
        if (currentState is CardState.FormState) {
            viewModel.uiState.value = currentState.copy(name = value?.name)
        }
    }
}

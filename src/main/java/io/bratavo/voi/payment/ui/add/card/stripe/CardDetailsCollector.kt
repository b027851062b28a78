/*
 * Feeds profile emissions into the add-card form by copying the profile's name into the Form state
 * as the card title; emissions while any other state is showing are dropped.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import app.user.Profile
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.UiState.Form
import kotlinx.coroutines.flow.FlowCollector

class CardDetailsCollector(
    private val viewModel: AddStripeCardViewModel
) : FlowCollector<Profile?> {
    /**
     * A null profile clears the name; no other Form field changes.
     */
    override suspend fun emit(value: Profile?) {
        val current = viewModel.state.value
        if (current is Form) {
            viewModel.state.value = current.copy(name = value?.name)
        }
    }
}

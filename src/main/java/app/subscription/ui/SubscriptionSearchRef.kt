/*
 * Launches the view model's available-pass handler for the given string in the view model's own
 * scope, and returns without waiting for it.
 */
package app.subscription.ui

import io.bratavo.voi.subscription.ui.list.PassListViewModel
import kotlinx.coroutines.launch

internal class SubscriptionSearchRef(
    private val viewModel: PassListViewModel,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.launch { viewModel.handleAvailablePassClick(value) }
    }
}

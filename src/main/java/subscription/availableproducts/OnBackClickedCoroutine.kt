/*
 * Sends the view model's NavigateBack event through its shared event flow, for the screen to
 * handle.
 */
package subscription.availableproducts

import subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel.UiEvent

internal class OnBackClickedCoroutine(private val viewModel: SolvaRenAvailableProductsLayoutViewModel) {
  suspend fun run() {
    viewModel.mutableEvents.emit(UiEvent.NavigateBack)
  }
}

/*
 * Handles a tap on an available pass by reading the current zone, recording an analytics event
 * with the pass id, then emitting a navigation event to that pass's details in that zone.
 */
package subscription.availableproducts

import analytics.ProductListSource
import analytics.SourceWithDetails
import subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel.UiEvent

internal class OnAvailablePassClickedCoroutine(
  private val viewModel: SolvaRenAvailableProductsLayoutViewModel,
  private val passId: String,
) {
  suspend fun run() {
    val state = viewModel.geoData.getState().value
    // A null area state or null zoneId throws here, before anything is tracked or emitted.
    val zoneId = state?.zoneId ?: error("No zoneId value available")

    viewModel.eventTracker.track(
      SourceWithDetails(
        source = ProductListSource.VOI_AVAILABLE_PRODUCTS,
        subtitle = passId
      )
    )
    viewModel.mutableEvents.emit(
      UiEvent.NavigateToDetails(
        id = passId,
        zone = zoneId
      )
    )
  }
}

/*
 * Loads the passes page document for the current zone and sets the UI state from it: loading
 * first, then the document or an error.
 */
package io.bratavo.voi.subscription.ui.list

import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.ViewState
import kotlinx.coroutines.flow.update

internal suspend fun SolvaRenListLayoutViewModel.loadPageFromOysterCoroutine() {
    mutableUiState.value = ViewState.Loading
    val zoneId = geoData.getState().value?.zoneId ?: error("No zoneId value available")
    val source = passSource?.let { "source=${it.value}" }
    // Cleared once read, so later reloads leave out the source unless it is set again.
    passSource = null

    val coordinates = locationProvider.getLocation()
    val coordinateParams = coordinates?.let { "lat=${it.latitude}&lng=${it.longitude}" }

    // With only a source "s" this yields "?source=s", and with neither part it yields an empty
    // string, so the path ends at the zone id.
    val queryParams = listOfNotNull(source, coordinateParams)
        .takeIf { it.isNotEmpty() }
        ?.joinToString(separator = "&", prefix = "?")
        .orEmpty()

    val path = "/v1/payments/ui/passes/$zoneId$queryParams"

    @Suppress("UNCHECKED_CAST")
    when (val r = backend.fetchDocument(path)) {
        is Result2.Success -> mutableUiState.value = ViewState.OysterLoaded(r.value)
        is Result2.Failure -> mutableUiState.update { ViewState.Error(r.error as BackendException) }
    }
}

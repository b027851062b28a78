/*
 * Loads the offer document into state. The request is chosen from whichever identifiers are
 * present, and the code falls back to the available-products screen when there are none or when
 * the fetch fails.
 */
package app.subscription.detail

import android.net.Uri
import androidx.lifecycle.asFlow
import app.result.Result2
import app.subscription.detail.SolvaRenDetailLayoutViewModel.NavigationEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun SolvaRenDetailLayoutViewModel.loadOysterDoc() {
    state.update { it.copy(loading = true) }
    val documentResult = when {
        // With a transaction ID, query the offer by name within the current zone
        !transactionId.isNullOrEmpty() -> {
            // Suspends until the geo state emits a non-null value, then uses that value's zone
            // rather than the zoneId property.
            val zoneId = geoData.getState().asFlow().filterNotNull().first().zoneId
            backend.fetchDocument("/v1/payments/ui/passes/$zoneId/offers/query?name=${Uri.encode(transactionId)}")
        }

        productId.isNotEmpty() && zoneId.isNotEmpty() -> {
            // Launch args are sent once as a source query and then cleared, so later reloads such
            // as payment method changes omit them.
            val oysterMetadata = launchArgs?.let { "?source=${it.value}" }.orEmpty()
            launchArgs = null
            backend.fetchDocument("/v1/payments/ui/passes/$zoneId/offers/$productId$oysterMetadata")
        }

        else -> {
            // Fall back to the available-products screen if we have no data to make this call
            navigationEvents.emit(NavigationEvent.NavigateToAvailableProducts)
            // Returning here skips the result handling, so loading stays true.
            return
        }
    }

    when (documentResult) {
        is Result2.Success -> {
            // Loading is reset only on success; on failure it stays true while navigation away is
            // requested.
            state.update { it.copy(loading = false, oysterDoc = documentResult.value) }
        }
        is Result2.Failure -> {
            navigationEvents.emit(NavigationEvent.NavigateToAvailableProducts)
        }
    }
}

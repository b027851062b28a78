/*
 * Keeps the prioritized content card state and reloads it from the backend whenever the area state
 * or the ride UI state changes. Reloads are submitted to a throttled suspending runner built on
 * the global coroutine scope instead of being fetched directly. The state starts as Empty.
 */
package app.contentcard

import androidx.lifecycle.MediatorLiveData
import app.geo.AreaStatusProvider
import app.livedata.setValueIfChanged
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import ride.ResolverUiHost
import scopes.throttledSuspending

class PrioritizedContentCardKeeperImpl(
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    globalCoroutineScope: CoroutineScope,
    appRideState: ResolverUiHost,
) : ContentCardKeeper {

    private val state = MediatorLiveData<ContentCardState>().apply {
        value = ContentCardState.Empty
        addSource(geoData.getState()) { refresh() }
        addSource(appRideState.rideUi) { refresh() }
    }

    private val contentCardFetcher =
        globalCoroutineScope.throttledSuspending<Unit> { _, _ -> loadContentCard() }

    override fun getState(): MediatorLiveData<ContentCardState> = state

    override fun refresh() {
        contentCardFetcher.submit(Unit)
    }

    private suspend fun loadContentCard() {
        // When no area state is known, a null zone id is passed to the backend.
        val zoneId = geoData.getState().value?.zoneId
        // A failed fetch is handled like an empty result, so a previously published card is
        // cleared.
        when (val r = backend.fetchPrioritizedContentCard(zoneId)) {
            is Result2.Success<*> -> {
                when (val card = r.value) {
                    ContentCardState.Empty -> state.setValueIfChanged(ContentCardState.Empty)
                    is ContentCardState.PrioritizedContentCard -> state.value = card
                }
            }
            is Result2.Failure -> state.setValueIfChanged(ContentCardState.Empty)
        }
    }
}

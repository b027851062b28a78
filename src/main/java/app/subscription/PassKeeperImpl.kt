/*
 * Tracks the active ride pass by fetching ride plan groups from the backend and publishing the
 * first applied plan as PassState. Fetches go through a throttled job on the global scope. They
 * are triggered by each zone the area status emits, and by purchase or cancellation, which first
 * emit on passEvents. Failed fetches keep the last state.
 */
package app.subscription

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import scopes.throttledSuspending
import app.subscription.PassKeeper.PassState
import app.geo.AreaStatusProvider
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import ride.pass.RidePlan
import ride.pass.RidePlanGroup

class PassKeeperImpl(
    globalCoroutineScope: CoroutineScope,
    private val backend: BackendApi,
    geoData: AreaStatusProvider,
    private val eventTracker: EventTracker,
) : PassKeeper {
    /**
     * Each submitted id is handed to fetchRidePlanGroups; the lambda's second argument is not
     * used.
     */
    private val ridePlanGroupsJob = globalCoroutineScope.throttledSuspending<String> { areaId, _ ->
        fetchRidePlanGroups(areaId)
    }

    private val ridePlanGroupsState = MutableLiveData<PassState>()

    override val passEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    private val hasWelbeTo = ridePlanGroupsState.map { it is PassState.Active }

    /**
     * Emits nothing until the area status first emits; each zone it emits loads that zone's ride plans.
     */
    override val state: LiveData<PassState> = geoData.getState().switchMap {
        ridePlanGroupsJob.submit(it.zoneId)
        ridePlanGroupsState
    }

    override suspend fun onPassCancelled(passGroupId: String) {
        // Collectors are notified before the refresh is submitted. With no buffer or replay, emit
        // suspends until current subscribers take the event.
        passEvents.emit(Unit)
        ridePlanGroupsJob.submit(passGroupId)
    }

    override suspend fun onPassPurchase(passGroupId: String) {
        passEvents.emit(Unit)
        ridePlanGroupsJob.submit(passGroupId)
    }

    override suspend fun fetchRidePlanGroups(
        passGroupId: String
    ): Result2<List<RidePlanGroup>> {
        val result = backend.fetchRidePlanGroups(passGroupId)
        when (result) {
            is Result2.Success -> {
                val ridePlanGroups = result.value
                val ridePlans = mutableListOf<RidePlan>()
                // Example: groups with plans [a, b] and [c, d], where only c is applied, give
                // Active(c); with no applied plan the state is Inactive.
                ridePlanGroups.forEach { ridePlans.addAll(it.ridePlansList) }
                // The first applied plan of any group is the active pass
                val activePlan = ridePlans.firstOrNull { it.isApplied }
                // LiveData.setValue throws off the main thread, so this method has to be called
                // from it.
                ridePlanGroupsState.setValue(
                    activePlan?.let { PassState.Active(it) } ?: PassState.Inactive
                )
            }
            is Result2.Failure -> Unit
        }
        return result
    }

    sealed class PassEvent {
        object Purchased : PassEvent()
        object Cancelled : PassEvent()
    }
}

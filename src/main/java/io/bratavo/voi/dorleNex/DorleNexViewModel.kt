package io.bratavo.voi.dorleNex

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.result.getValueOrNull
import app.geo.AreaStatusProvider
import app.geo.ZoneSpeedConfig
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.text.SingleEventLiveData
import app.navigation2.Result2 as AsyncResult
import app.result.Result2
import app.dorlenex.ActionStatus
import app.dorlenex.DorleNexConfig
import app.scope.ScopedViewModel

class DorleNexViewModel(
    uiCoroutineContext: CoroutineContext,
    val backend: BackendApi,
    val globalCoroutineScope: CoroutineScope,
    val geoData: AreaStatusProvider,
    val analyticsEventDispatcher: EventTracker
) : ScopedViewModel(uiCoroutineContext) {

    sealed class UiEvent {
        object Close : UiEvent()
    }

    internal val mutableEvents = SingleEventLiveData<UiEvent>(null)
    val events = mutableEvents

    /** The rider's zone's speed limits join the state the fragment set, as the tree's SwitchLambda case 0 copies them. */
    private val mutableState = MediatorLiveData<State>().apply {
        addSource(geoData.getState()) { zone -> value?.copy(zoneSpeedConfig = zone.speedConfig)?.let { if (it != value) value = it } }
    }
    /**
     * The state itself: the fragment sets the first one from its arguments (DorleNexFragment.onViewCreated).
     */
    val state: MutableLiveData<State> get() = mutableState

    /**
     * Throws until a first State has been posted.
     */
    internal val currentState: State
        get() = mutableState.value ?: error("State should be initialized. Did you forget to call initWithParams()?")

    data class State(
        val dorleNexConfigFetching: AsyncResult<Result2<DorleNexConfig>>,
        val sessionId: String?,
        val isClosing: Boolean,
        val zoneSpeedConfig: ZoneSpeedConfig?
    )

    internal companion object {
        // Null unless the fetch has Completed with a value.
        internal fun dorleNexOf(state: State): DorleNexConfig? =
            (state.dorleNexConfigFetching as? AsyncResult.Completed)?.result?.getValueOrNull()
    }

    fun onBackPressed() {
        // With no loaded config, both flags are false, but the null check below still lets the
        // screen close.
        val isBeginnerMode = dorleNexOf(currentState)?.resolvedDorleNex == ActionStatus.BEGINNER
        val isDefaultMode = dorleNexOf(currentState)?.resolvedDorleNex == ActionStatus.DEFAULT
        // Stays open only while a loaded config has a mode other than beginner or default
        if (!isBeginnerMode && !isDefaultMode && dorleNexOf(currentState) != null) return
        mutableEvents.value = UiEvent.Close
    }

    /** Applies [config]'s mode at the backend in the app-wide scope, so the screen closes without waiting for it. */
    internal fun applyNewModeAndClose(config: DorleNexConfig) {
        globalCoroutineScope.launch { app.dorlenex.ApplyNewModeAndCloseLambda(this@DorleNexViewModel, config).invoke() }
    }

    internal fun applyNewModeAndCloseWithoutWaiting() {
        launch {
            // Close is emitted after a fixed 100 ms delay, not after the new mode is confirmed.
            delay(100)
            mutableEvents.value = UiEvent.Close
        }
    }

    fun onRefreshData() {
        launch {
            val zoneId = geoData.getState().value?.zoneId
            val dorleNexConfig = backend.getDorleNexConfig(zoneId.orEmpty(), null)
            // If no state was posted yet, copy yields null and nothing is set.
            val newState = mutableState.value?.copy(dorleNexConfigFetching = AsyncResult.Completed(dorleNexConfig))
            // Posts only on a change, so an identical refetch does not re-notify observers.
            if (mutableState.value != newState) {
                mutableState.value = newState
            }
        }
    }
}

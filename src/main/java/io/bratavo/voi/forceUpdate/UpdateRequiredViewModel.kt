/*
 * Drives a forced-update screen: on creation it asks the update manager for update info, keeps
 * loading and failure flags in a LiveData state, and emits a one-shot event carrying that info so
 * the screen can start the in-app update flow. The screen can call onTryToStartInAppUpdateFlow
 * again to retry after a lookup fails.
 */
package io.bratavo.voi.forceUpdate

import androidx.lifecycle.MutableLiveData
import livedata.LiveDataUtils
import appupdate.AppUpdateManager
import kotlin.coroutines.CoroutineContext
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import kotlinx.coroutines.launch

class UpdateRequiredViewModel(
    private val appUpdateManager: AppUpdateManager,
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider
) : BaseViewModel(uiCoroutineContext) {

    /**
     * One-shot events for the screen; StartUpdateFlow carries the non-null info returned by the
     * update manager.
     */
    sealed class UpdateRequiredEvent {
        object IdleEvent : UpdateRequiredEvent()
        data class StartUpdateFlow(val appUpdateInfo: yf.a_2) : UpdateRequiredEvent()
    }

    /**
     * hasFailedToObtainAppInfo is set when the last lookup returned null and cleared when one
     * succeeds; isObtainingAppInfo is true while a lookup coroutine is running.
     */
    data class State(
        val hasFailedToObtainAppInfo: Boolean = false,
        val isObtainingAppInfo: Boolean = false
    )

    private val singleEvent = SingleLiveEvent<UpdateRequiredEvent>(null)
    val events: SingleLiveEvent<UpdateRequiredEvent> = singleEvent

    private val mutableState = MutableLiveData<State>().apply { value = State() }
    val state: MutableLiveData<State> = mutableState

    init {
        onTryToStartInAppUpdateFlow()
    }

    /**
     * Returns early while a lookup is in progress, so repeated retry taps do not start parallel
     * requests.
     */
    fun onTryToStartInAppUpdateFlow() {
        mutableState.value?.let { mutableState ->
            if (mutableState.isObtainingAppInfo) return

            launch {
                // The let parameter shadows the field, so the field is reached through the outer
                // this to update the live state rather than the captured snapshot.
                LiveDataUtils.update(this@UpdateRequiredViewModel.mutableState, null) { it.copy(isObtainingAppInfo = true) }

                appUpdateManager.appUpdateInfo()?.let {
                    LiveDataUtils.update(this@UpdateRequiredViewModel.mutableState, null) { it.copy(hasFailedToObtainAppInfo = false) }
                    singleEvent.value = UpdateRequiredEvent.StartUpdateFlow(it)
                } ?: run {
                    LiveDataUtils.update(this@UpdateRequiredViewModel.mutableState, null) { it.copy(hasFailedToObtainAppInfo = true) }
                }

                // Runs after both branches, so the loading flag is cleared whether the lookup
                // returned info or null.
                LiveDataUtils.update(this@UpdateRequiredViewModel.mutableState, null) { it.copy(isObtainingAppInfo = false) }
            }
        }
    }
}

/*
 * Holds the update-required screen's state and fetches update info as soon as it is created.
 * tryStartInAppUpdateFlow asks the injected StateOwner to resolve an AppUpdateInfo inside the view
 * model's coroutine scope, setting isObtainingAppInfo around the call. A non-null result clears
 * the failure flag and emits a one-shot StartUpdateFlow event. A null result sets the failure flag
 * instead.
 */
package app.dispatch5

import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class UpdateRequiredViewModel(
    private val appUpdateManager: StateOwner,
    uiCoroutineContext: CoroutineContext,
    val resourceProvider: ResourceProvider,
) : ScopedViewModel(uiCoroutineContext) {
    private val mutableUiEvents = SingleEventLiveData<UpdateEvent>(null)
    val uiEvents: SingleEventLiveData<UpdateEvent> = mutableUiEvents
    private val mutableState = MutableLiveData<State>()
    val state: MutableLiveData<State> = mutableState

    /**
     * State must be set before the first call, because tryStartInAppUpdateFlow does nothing while
     * the value is null.
     */
    init {
        mutableState.value = State()
        tryStartInAppUpdateFlow()
    }

    /**
     * Obtains the app update info and, when available, emits [UpdateEvent.StartUpdateFlow]
     * to start the in-app update process.
     */
    fun tryStartInAppUpdateFlow() {
        // The request proceeds only when state exists and no lookup is marked in progress; a null
        // state or a true flag makes the call a no-op.
        if (mutableState.value?.isObtainingAppInfo == false) {
            launch {
                mutableState.updateIfChanged { copy(isObtainingAppInfo = true) }

                // Obtain app info
                val appInfo = appUpdateManager.resolve()
                appInfo?.let {
                    mutableState.updateIfChanged { copy(hasFailedToObtainAppInfo = false) }
                    // Start the in-app update process
                    mutableUiEvents.setValue(UpdateEvent.StartUpdateFlow(appInfo))
                } ?: let { mutableState.updateIfChanged { copy(hasFailedToObtainAppInfo = true) } }

                // Reset after either branch, so the screen replaces the spinner with the matching
                // button.
                mutableState.updateIfChanged { copy(isObtainingAppInfo = false) }
            }
        }
    }

    /**
     * Both flags default to false, meaning not failed and not loading.
     */
    data class State(
        val hasFailedToObtainAppInfo: Boolean = false,
        val isObtainingAppInfo: Boolean = false,
    )

    sealed class UpdateEvent {
        object Idle : UpdateEvent()

        object Loading : UpdateEvent()

        data class StartUpdateFlow(val appUpdateInfo: AppUpdateInfo) : UpdateEvent()
    }
}

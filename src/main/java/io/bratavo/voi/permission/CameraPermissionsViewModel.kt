/*
 * Holds the camera-permission screen's state and its one-shot actions, and exposes the injected
 * CameraPermissionsKeeper so the fragment can refresh it. The fragment writes to actions and reads
 * actionEvents, which are the same instance.
 */
package io.bratavo.voi.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ui.text.SingleEventLiveData
import permissions.CameraPermissionsKeeper

@HiltViewModel
class CameraPermissionsViewModel @Inject constructor(
    val cameraPermissionsKeeper: CameraPermissionsKeeper,
) : ViewModel() {

    private val mutableState: MutableLiveData<State> = MutableLiveData(
        State(
            userDoesNotWantToSeePermissionDialogAgain = false,
        ),
    )

    /**
     * This is the same object as mutableState and is typed mutable, so callers outside the class
     * can replace its value.
     */
    val state: MutableLiveData<State> = mutableState

    /**
     * Starts with null, and the fragment later sets OpenSettingsAction on it.
     */
    val actions: SingleEventLiveData<PermissionAction> = SingleEventLiveData(null)
    val actionEvents: SingleEventLiveData<PermissionAction> = actions

    data class State(val userDoesNotWantToSeePermissionDialogAgain: Boolean = false)

    sealed class PermissionAction {
        object OpenSettingsAction : PermissionAction()
        object DismissAction : PermissionAction()
    }
}

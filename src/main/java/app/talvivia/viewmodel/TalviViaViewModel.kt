/*
 * Holds the safety dialogs' state in a state flow and sends navigation through a shared flow. Init
 * starts one coroutine that loads the ride id, share link, location, user name, emergency contact
 * and permission flag in that order. Only at its end does it set the opening dialog, so dialog
 * actions normally see loaded values. The handlers update state and call trackDialog, which reads
 * the ride id and location from the current state. Tracking before loading ends therefore sends an
 * empty ride id and null coordinates.
 */
package app.talvivia.viewmodel

import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import app.result.getOrNull
import app.safety.TalviViaEmergency
import app.safety.TalviViaEmergencyContact
import app.safety.TalviViaYourTripShared
import app.talvivia.viewmodel.TalviViaViewModel.DialogState.EmergencyParkDialog
import app.talvivia.viewmodel.TalviViaViewModel.DialogState.EmergencySettingsDialog
import app.talvivia.viewmodel.TalviViaViewModel.DialogState.ErrorDialog
import app.talvivia.viewmodel.TalviViaViewModel.DialogState.NoDialog
import app.talvivia.viewmodel.TalviViaViewModel.DialogState.ShareTripStatusDialog
import app.scope.ScopedViewModel
import app.user.UserInfoRepository
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.help.HelpDialog.DialogType
import io.bratavo.voi.talvivia.data.TalviViaStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import location.LocationProvider
import location.LocationSample
import ride.ResolverUiHost
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class TalviViaViewModel(
    coroutineContext: CoroutineContext,
    internal val backend: BackendApi,
    private val appRideState: ResolverUiHost,
    private val talviViaSettings: TalviViaStore,
    private val userInfoRepository: UserInfoRepository,
    private val analyticsEventDispatcher: EventTracker,
    private val locationProvider: LocationProvider,
    savedStateHandle: SavedStateHandle,
) : ScopedViewModel(coroutineContext) {
    /**
     * Every nullable field stays null, and dialogState stays NoDialog, until init's coroutine
     * fills them in.
     */
    data class TalviViaState(
        val dialogState: DialogState = NoDialog,
        val emergencyContactPhoneNumber: String? = null,
        val rideId: String? = null,
        val userName: String? = null,
        val userDecidedFirstTimePermission: Boolean = false,
        val userLocation: LocationSample? = null,
        val shareTripDeepLink: String? = null,
    )

    /**
     * Internal so that the emergency park extension in the same package can update it.
     */
    internal val mutableState = MutableStateFlow(TalviViaState())
    val state: MutableStateFlow<TalviViaState> = mutableState

    /**
     * With no replay or buffer, emit suspends until each current collector takes the event, and an
     * event sent with no collectors is not kept.
     */
    internal val mutableNavigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEvents: SharedFlow<NavigationEvent> = mutableNavigationEvents.asSharedFlow()

    /**
     * The different states for the safety related dialogs
     */
    sealed class DialogState {
        object ShareTripStatusDialog : DialogState()
        object EmergencySettingsDialog : DialogState()
        object NoDialog : DialogState()
        object ErrorDialog : DialogState()
        object EmergencyParkDialog : DialogState()
    }

    sealed class NavigationEvent {
        object NavigateHomeEvent : NavigationEvent()
    }

    /** The trip-status screen collects this to go home (the emergency park's navigation events). */
    val navigateToHomeEvents: SharedFlow<NavigationEvent> get() = navigationEvents

    /** Closes the open dialog. */
    fun onDismiss() = mutableState.update { it.copy(dialogState = NoDialog) }

    /** The trip could not be shared: the error dialog replaces the share dialog, tracked as unsuccessful. */
    fun onShareError() {
        mutableState.update { it.copy(dialogState = ErrorDialog) }
        trackDialog(ShareTripStatusDialog, false)
    }

    /** The emergency settings' contact picker chose a contact: its number is kept as the emergency contact. */
    fun onContactPicked(phoneNumber: String) {
        talviViaSettings.setEmergencyContactPhoneNumber(phoneNumber)
        mutableState.update { it.copy(emergencyContactPhoneNumber = phoneNumber) }
        // Passed with no success value, since the contact event carries none.
        trackDialog(EmergencySettingsDialog)
    }

    /** The rider answered the contacts permission for the first time (as the tree's DependencyThunk case 6). */
    fun onUserTookFirstTimePermissionDecision() {
        // The stored flag makes this act only once: later calls find it set and change nothing.
        if (!talviViaSettings.hasDecidedContactsPermission()) {
            talviViaSettings.markContactsPermissionDecided()
            mutableState.update { it.copy(userDecidedFirstTimePermission = true) }
        }
    }

    /** The emergency park dialog's confirm: parks and shows the given toast (confirmEmergencyPark). */
    fun onConfirm(message: toast.ToastMessage) {
        // Launched on the view model itself, so the caller returns at once while the backend call
        // runs.
        launch { confirmEmergencyPark(message) }
    }

    init {
        // A missing or unknown argument falls to ErrorDialog; the choice is made now but shown
        // only after loading ends.
        val startDialog = when (savedStateHandle.get<DialogType>("safety_center_dialog_type")) {
            DialogType.EMERGENCY_PARK -> EmergencyParkDialog
            DialogType.EMERGENCY_SETTINGS -> EmergencySettingsDialog
            DialogType.SHARE_TRIP_STATUS -> ShareTripStatusDialog
            else -> ErrorDialog
        }
        launch {
            val rideId = appRideState.currentState().rideId
            // Without a ride no link is fetched, and a failed fetch also leaves the link null.
            val shareTripDeepLink = rideId?.let {
                backend.fetchShareTripLink(it).getOrNull()?.deepLink
            }

            mutableState.update {
                it.copy(
                    rideId = rideId,
                    shareTripDeepLink = shareTripDeepLink
                )
            }

            // The location is loaded before any dialog opens, so tracked events can include
            // coordinates.
            val location = locationProvider.getLocation(isRequired = true, useCachedLocation = true)
            mutableState.update { it.copy(userLocation = location) }

            // A null profile leaves userName as it was.
            val profile = userInfoRepository.getProfile().value
            profile?.let {
                mutableState.update { current -> current.copy(userName = it.name) }
            }

            val emergencyContactNumber = talviViaSettings.getEmergencyContactPhoneNumber()
            mutableState.update { it.copy(emergencyContactPhoneNumber = emergencyContactNumber) }

            // The dialog is set last, together with the permission flag read back from the store.
            mutableState.update {
                it.copy(
                    dialogState = startDialog,
                    userDecidedFirstTimePermission = talviViaSettings.hasDecidedContactsPermission()
                )
            }
        }
    }

    fun trackDialog(dialogState: DialogState, success: Boolean? = null) {
        // Values are read from the current state at call time. With no ride, for example, a share
        // event goes out as TalviViaYourTripShared("", lat, lon, success).
        val rideId = state.value.rideId
        val latitude = state.value.userLocation?.latitude
        val longitude = state.value.userLocation?.longitude
        // NoDialog and ErrorDialog map to null, so nothing is tracked for them.
        when (dialogState) {
            is ShareTripStatusDialog -> TalviViaYourTripShared(
                rideId.orEmpty(),
                latitude,
                longitude,
                success
            )
            is EmergencySettingsDialog -> TalviViaEmergencyContact(
                rideId.orEmpty(),
                latitude,
                longitude,
            )
            is EmergencyParkDialog -> TalviViaEmergency(
                rideId.orEmpty(),
                latitude,
                longitude,
                success,
            )
            else -> null
        }?.let {
            analyticsEventDispatcher.track(it)
        }
    }
}

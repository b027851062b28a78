package io.bratavo.voi.photocapture

import androidx.lifecycle.SavedStateHandle
import app.geo.AreaStatusProvider
import app.result.getValueOrNull
import app.scope.ScopedViewModel
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import parking.ParkingFlowType
import parking.ParkingMode
import parking.RealtimeConfig
import photoupload.ImageProcessor
import photoupload.PhotoUploader
import java.net.URL

/**
 * The parking photo screen's photo and its check, written from its callers
 * (OnCameraPhotoTakenContinuation, ProceedWithRealtimeAssessment): the photo the camera took, the
 * attempts at it and, where the zone reviews parking photos in real time, the backend's decision.
 * The ride and flow come from the screen's arguments (ParkingNavigatorImpl.openPhotoCapture); a
 * helmet selfie's mode and upload address from the vehicle card's (NavigateToHelmetSelfie).
 */
class PhotoCaptureViewModel(
    internal val imageProcessor: ImageProcessor,
    internal val assessor: ParkingAppraiser,
    internal val photoUploader: PhotoUploader,
    backend: BackendApi,
    geoData: AreaStatusProvider,
    savedStateHandle: SavedStateHandle,
    coroutineContext: CoroutineContext,
) : ScopedViewModel(coroutineContext) {

    internal val mutableState = MutableStateFlow(
        State(
            mode = if (savedStateHandle.get<Any?>("ui_mode") == PhotoCaptureFragment.UiMode.HELMET_SELFIE) State.Mode.SELFIE else State.Mode.PARKING,
            uploadUrl = savedStateHandle.get<URL>("upload_url"),
            capturingSessionId = savedStateHandle.get<String>("capturing_session_id"),
            rideId = savedStateHandle.get<String>("ride_session_id"),
            zoneId = geoData.getState().value?.zoneId,
            source = (savedStateHandle.get<Any?>("parking_photo_flow_type") as? ParkingFlowType)?.name,
            maxParkingPhotoAttempts = savedStateHandle.get<Int>("parking_photo_flow_realtime_max_attempts") ?: 3,
            realtimeConfig = savedStateHandle.get<String>("parking_photo_flow_realtime_upload_url")?.let {
                RealtimeConfig(it, savedStateHandle.get<String>("parking_photo_flow_realtime_photo_ref"))
            },
        )
    )
    val state = mutableState
    val stateFlow = mutableState

    /** The decisions on the photos taken, for the screen. */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    /** Where the capture content goes next (app.photocapture.PhotoCaptureNavigation). */
    val navigationEvents = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)

    init {
        // Whether the zone reviews parking photos while the camera is open is the backend's call.
        val rideId = state.value.rideId
        val zoneId = state.value.zoneId
        if (rideId != null && zoneId != null) {
            launch {
                val enabled = backend.checkRemoteParkingAssessment(zoneId, rideId, null).getValueOrNull() == true
                mutableState.update { it.copy(isRealtimeParkingEnabled = enabled) }
            }
        }
    }

    /** The camera took [photoBytes]; [onResult] says whether the photo stands. */
    fun onCameraPhotoTaken(photoBytes: ByteArray, onResult: (Boolean) -> Unit) {
        launch(block = OnCameraPhotoTakenContinuation(this, photoBytes, onResult))
    }

    suspend fun emitDecision(event: Event) = events.emit(event)

    /** The photo shows good parking: it stands and no more are asked for. */
    fun onGoodParking() = mutableState.update { it.copy(isFinished = true) }

    /** The backend's decision is one the app does not know: the photo stands. */
    fun onDecisionUnknown() = mutableState.update { it.copy(isFinished = true) }

    data class State(
        val mode: Mode = Mode.PARKING,
        val rideId: String? = null,
        val zoneId: String? = null,
        val source: String? = null,
        val photo: ByteArray? = null,
        val parkingPhotoAttempts: Int = 0,
        val maxParkingPhotoAttempts: Int = 3,
        val isRealtimeParkingEnabled: Boolean = false,
        val realtimeConfig: RealtimeConfig? = null,
        val metadata: Map<String, String>? = null,
        val isAssessing: Boolean = false,
        val isFinished: Boolean = false,
        val uploadUrl: URL? = null,
        val capturingSessionId: String? = null,
        val showParkingInfo: Boolean = false,
    ) {
        enum class Mode { PARKING, SELFIE }
    }

    /** The capture content's ways out (app.photocapture.PhotoCaptureNavigation). */
    sealed class NavigationEvent {
        data class ShowHowToPark(val parkingMode: ParkingMode) : NavigationEvent()
        data object ParkingGuide : NavigationEvent()
        data class Reject(
            val result: ParkingAppraiser.AssessmentResult,
            val reason: String,
            val button1Enabled: Boolean,
            val button2Enabled: Boolean,
        ) : NavigationEvent()
        data class Close(val accepted: Boolean) : NavigationEvent()
    }

    sealed class Event {
        data class AssessmentCompleted(
            val decision: ParkingAppraiser.AssessmentResult,
            val id: String,
            val source: String?,
        ) : Event()
    }
}

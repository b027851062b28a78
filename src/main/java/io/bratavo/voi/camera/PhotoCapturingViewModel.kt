/*
 * Drives a camera screen that captures a parking or selfie photo, processes and uploads it, and
 * reports each step to analytics. All screen data lives in one immutable State held by a
 * MediatorLiveData and replaced through copies, while one-shot commands such as capturing or
 * closing go out through a single-event stream. A tap moves the view mode from CAPTURE to
 * CAPTURING, sending moves it to PROCESSING and then to PREVIEW, and onPreviewReady returns it
 * from PREVIEW to CAPTURE. The capture, preview and send actions check the current mode first, so
 * out-of-order or repeated calls are ignored. setCapturingMode asks the backend whether remote
 * parking assessment applies, and that flag helps decide whether capture is enabled.
 */
package io.bratavo.voi.camera

import analytics.CapturingModeSelectedEvent
import analytics.EventTracker
import analytics.PhotoCapturedEvent
import analytics.PhotoUploadedEvent
import analytics.SendPhotoEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import appraisal.ParkingAppraiser
import app.scope.ScopedViewModel as BaseViewModel
import booleans.isTrue
import extensions.getValue
import extensions.update
import app.feature.config.FeaturesRegistry
import geo.GeoData
import io.bratavo.voi.R
import io.bratavo.voi.backend.Backend
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import location.LocationProvider
import logging.FileLogger
import parking.ParkingMode
import permissions.CameraPermissionsKeeper
import photos.ImageProcessor
import photos.PhotoUploader
import realtime.FlowType
import realtime.RealtimeFlowInfo
import app.resources.ResourceProvider
import rideflow.RideEndTrigger
import rideflow.RideFlowType
import tracking.AnalyticsEventFactory
import vehicles.VehicleType
import java.net.URL
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoCapturingViewModel(
    cameraPermissionsKeeper: CameraPermissionsKeeper,
    private val imageProcessor: ImageProcessor,
    private val photoUploader: PhotoUploader,
    private val fileLogger: FileLogger,
    private val analyticsEventDispatcher: EventTracker,
    private val parkingAppraiser: ParkingAppraiser,
    private val geoData: GeoData,
    private val featuresRegistry: FeaturesRegistry,
    private val backend: Backend,
    uiCoroutineContext: CoroutineContext,
    private val locationProvider: LocationProvider,
    private val resourceProvider: ResourceProvider
) : BaseViewModel(uiCoroutineContext) {

    enum class ViewMode { CAPTURE, CAPTURING, PREVIEW, PROCESSING }

    enum class CapturingMode { SELFIE, PARKING }

    /**
     * Every field has a default, so State() is a valid starting screen. capturingSessionId is
     * drawn once per State() construction and copy() carries it along, so it stays fixed across
     * later updates and ties one session's analytics events together.
     */
    data class State(
        val isCameraPermissionsGranted: Boolean = false,
        val isSkipAllowed: Boolean = true,
        val viewMode: ViewMode = ViewMode.CAPTURE,
        val imageData: List<Byte>? = null,
        val uploadUrl: URL? = null,
        val capturingSessionId: String = UUID.randomUUID().toString(),
        val rideId: String? = null,
        val vehicleType: VehicleType? = null,
        val capturingMode: CapturingMode = CapturingMode.PARKING,
        val parkingMode: ParkingMode = ParkingMode.FREE_FLOATING,
        val isTorchOn: Boolean = false,
        val isTorchSupported: Boolean = false,
        val photoAssessmentsCounter: Int = 0,
        val vehicleShortName: String? = null,
        val isRemoteParkingImageAssessmentEnabled: Boolean = false,
        val flowType: FlowType? = null,
        val flowRealtimeUploadUrl: String? = null,
        val flowRealtimePhotoRef: String? = null
    ) {

        /**
         * Present only when both the realtime upload URL and the photo reference are set; if
         * either is null, there is no realtime target.
         */
        val flowRealtimeInfo =
            when {
                flowRealtimeUploadUrl != null && flowRealtimePhotoRef != null -> {
                    RealtimeFlowInfo(
                        uploadUrl = flowRealtimeUploadUrl,
                        photoReference = flowRealtimePhotoRef
                    )
                }
                else -> null
            }

        /**
         * Capture is allowed outside a flow when remote parking assessment is on, or inside a flow
         * once its realtime info exists. For example, a set flowType with a null
         * flowRealtimePhotoRef gives false whatever the assessment flag is.
         */
        val isCaptureEnabled =
            (isRemoteParkingImageAssessmentEnabled && flowType == null) ||
                (flowType != null && flowRealtimeInfo != null)
    }

    sealed class ViewEvent {
        data object NavigateToParkingGuide : ViewEvent()

        data class CloseWithResult(val isCompleted: Boolean) : ViewEvent()

        data class RejectPhoto(
            val reason: ParkingAppraiser.Reason,
            val zoneId: String?,
            val isRemoteParkingImageAssessmentEnabled: Boolean = true
        ) : ViewEvent()

        data class NavigateToHowToPark(val parkingMode: ParkingMode) : ViewEvent()

        data object CapturePhoto : ViewEvent()
    }

    companion object {
        /**
         * PROCESSING takes precedence over the capturing mode, so a parking upload shows the
         * uploading title rather than the QR title. Outside PROCESSING, any non-parking mode gets
         * the selfie title.
         */
        fun titleResId(state: State) =
            when {
                state.viewMode == ViewMode.PROCESSING -> R.string.uploading_photos
                state.capturingMode == CapturingMode.PARKING -> R.string.scan_qr_code
                else -> R.string.take_selfie
            }

        fun isCapturing(state: State) =
            state.viewMode == ViewMode.CAPTURE || state.viewMode == ViewMode.CAPTURING
    }

    internal val mutableState = MediatorLiveData<State>()
    val state: LiveData<State> = mutableState

    private val mutableEvents = SingleLiveEvent<ViewEvent>(null)
    val events: LiveData<ViewEvent> = mutableEvents

    /**
     * Throws IllegalStateException when the state is null; init sets a State before anything else,
     * so the actions below can rely on it.
     */
    val requireState: State
        get() = checkNotNull(mutableState.value) { "state value cannot be null" }

    init {
        // Seeded before the source is added, so the permission callback and requireState have a
        // value to work from.
        mutableState.value = State()

        // Mirrors the granted value into the state, so the permission guards in the actions below
        // see the current permission.
        mutableState.addSource(cameraPermissionsKeeper.granted) { granted ->
            mutableState.update(null) { state ->
                state.copy(isCameraPermissionsGranted = granted)
            }
        }
    }

    /**
     * Runs only from PREVIEW with permission; it discards the held image and returns to CAPTURE
     * for a new shot.
     */
    fun onPreviewReady() {
        if (requireState.viewMode == ViewMode.PREVIEW && requireState.isCameraPermissionsGranted) {
            analyticsEventDispatcher.track(PhotoCapturedEvent(requireState.capturingSessionId))
            mutableState.update(null) { state -> state.copy(viewMode = ViewMode.CAPTURE, imageData = null) }
        }
    }

    fun onTakePhoto() {
        if (requireState.viewMode == ViewMode.CAPTURE && requireState.isCameraPermissionsGranted) {
            // Switching to CAPTURING before launching makes a second tap fail the CAPTURE guard,
            // so each tap requests one capture; the torch is also switched off here.
            mutableState.update(null) { state -> state.copy(viewMode = ViewMode.CAPTURING, isTorchOn = false) }
            analyticsEventDispatcher.track(PhotoCapturedEvent(requireState.capturingSessionId))
            launch {
                // selfies wait briefly before the capture is requested
                if (requireState.viewMode == ViewMode.CAPTURING && requireState.capturingMode == CapturingMode.SELFIE) {
                    delay(200)
                }
                mutableEvents.value = ViewEvent.CapturePhoto
            }
        }
    }

    /**
     * Uploads only when the data is non-null and hands the same bytes back; null input skips the
     * upload and yields null.
     */
    private suspend fun uploadPhoto(data: ByteArray?, uploadUrl: URL): ByteArray? =
        data?.also {
            photoUploader.upload(
                uploadUrl = uploadUrl,
                transactionId = requireState.capturingSessionId,
                zoneId = requireState.rideId,
                isCaptureEnabled = requireState.isCaptureEnabled,
                bytes = data
            )
        }

    fun onSendPhoto() {
        // A repeated send while one is running is ignored, because PROCESSING is set just below
        // before any suspension point.
        if (requireState.viewMode == ViewMode.PROCESSING) return

        mutableState.update(null) { state -> state.copy(viewMode = ViewMode.PROCESSING) }

        analyticsEventDispatcher.track(SendPhotoEvent(requireState.capturingSessionId))

        // Image and URL are read together before launching, so the coroutine uses the values
        // present at the tap; if either is missing, the pair is null.
        val preparedData = requireState.let { state ->
            val imageData = state.imageData
            val uploadUrl = state.uploadUrl
            if (imageData != null && uploadUrl != null) imageData to uploadUrl else null
        }

        launch {
            // With no prepared pair, processing and upload are skipped, but the steps below still
            // track the upload event and close with a completed result.
            preparedData?.let { (data, uploadUrl) ->
                val processedData = imageProcessor.process(data.toByteArray(), ImageProcessor.Options())

                // A null result from the processor skips logging and makes uploadPhoto return
                // without uploading.
                processedData?.let(fileLogger::log)

                uploadPhoto(processedData, uploadUrl)
            }

            val zoneId = geoData.snapshot().value?.zoneId

            val rideId = requireState.rideId

            val vehicleCoordinates = locationProvider.currentLocation()

            analyticsEventDispatcher.track(PhotoUploadedEvent(rideId, zoneId, vehicleCoordinates))
            // Ends in PREVIEW and asks the screen to close with isCompleted set to true.
            mutableState.update(null) { state -> state.copy(viewMode = ViewMode.PREVIEW) }
            mutableEvents.value = ViewEvent.CloseWithResult(true)
        }
    }

    /**
     * The text depends on view mode and capturing mode. For example, PARKING with the short name
     * "ab12" in CAPTURE gives the vehicle description with "AB12". Locale.ROOT keeps the
     * uppercasing the same on every device locale.
     */
    fun buildSubtitle(state: State): String {
        return when (state.viewMode) {
            ViewMode.CAPTURE, ViewMode.CAPTURING -> {
                val vehicleShortName = state.vehicleShortName

                // This return leaves the function directly. A parking session without a short name
                // falls through to the generic description.
                return if (state.capturingMode == CapturingMode.PARKING && vehicleShortName != null) {
                    resourceProvider.getString(
                        R.string.camera_screen_description_with_vehicle_short_name,
                        vehicleShortName.uppercase(Locale.ROOT)
                    )
                } else if (state.capturingMode == CapturingMode.SELFIE) {
                    resourceProvider.getString(R.string.take_selfie_description)
                } else {
                    resourceProvider.getString(R.string.camera_screen_description_generic)
                }
            }
            ViewMode.PREVIEW, ViewMode.PROCESSING -> {
                when (state.capturingMode) {
                    CapturingMode.SELFIE -> resourceProvider.getString(R.string.preview_screen_selfie_subtitle)
                    CapturingMode.PARKING -> resourceProvider.getString(R.string.preview_screen_parking_subtitle)
                }
            }
        }
    }

    fun setCapturingMode(capturingMode: CapturingMode, parkingMode: ParkingMode?) {
        // A null parking mode keeps the current one, so switching to SELFIE with null leaves the
        // existing parking mode in place.
        mutableState.update(null) { state ->
            state.copy(
                capturingMode = capturingMode,
                parkingMode = parkingMode ?: state.parkingMode
            )
        }

        launch {
            val zoneId = geoData.snapshot().value?.zoneId
            val rideId = requireState.rideId

            // Only a parking capture with both zone and ride known asks the backend. Selfies or
            // missing ids give false, which disables capture for a session outside a flow.
            val isRemoteParkingImageAssessmentEnabled =
                if (capturingMode == CapturingMode.PARKING && zoneId != null && rideId != null) {
                    backend.checkRemoteParkingAssessment(zoneId, rideId, null).getValue().isTrue
                } else {
                    false
                }

            mutableState.update(null) { state ->
                state.copy(isRemoteParkingImageAssessmentEnabled = isRemoteParkingImageAssessmentEnabled)
            }

            // Built after the state update above, so captureButtonEnabled reflects the new
            // assessment flag; a null ride id is sent as an empty string.
            analyticsEventDispatcher.track(
                CapturingModeSelectedEvent(
                    pictureId = requireState.capturingSessionId,
                    selectedMode = when (capturingMode) {
                        CapturingMode.SELFIE -> CapturingModeSelectedEvent.Mode.SELFIE
                        CapturingMode.PARKING -> CapturingModeSelectedEvent.Mode.PARKING
                    },
                    rideId = requireState.rideId.orEmpty(),
                    captureButtonEnabled = state.value?.isCaptureEnabled == true
                )
            )

            // Reports the initialization with the assessment flag computed in this coroutine
            // rather than one read back from state.
            analyticsEventDispatcher.track(
                event = AnalyticsEventFactory.create(
                    eventName = RideEndTrigger.PARKING_PHOTO_CAPTURING_INITIALIZED,
                    eventProperties = RideFlowType.PARKING_PHOTO_FLOW,
                    rideId = requireState.rideId,
                    locationProvider = locationProvider,
                    isRemoteParkingImageAssessmentEnabled = isRemoteParkingImageAssessmentEnabled
                )
            )
        }
    }
}

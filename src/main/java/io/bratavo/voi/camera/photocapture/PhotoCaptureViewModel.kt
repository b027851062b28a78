/*
 * Drives a camera screen that captures either a helmet selfie or a parking photo. The screen's
 * arguments are read from the saved state once, at creation, and folded into a single immutable
 * `PhotoCapturingState` published through `state`. After that, only `copy` updates change it.
 * Creation also dispatches analytics events. A send uploads the stored scaled image when an upload
 * URL exists, reports the submission, and then clears the upload fields. One-off navigation and
 * result signals go through `events`.
 */
package io.bratavo.voi.camera.photocapture

import androidx.lifecycle.SavedStateHandle
import c10.AnalyticsEventFactory
import gx.GeoData
import io.bratavo.voi.camera.photocapture.ui.PhotoCaptureFragment
import java.net.URL
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import parking.ParkingMode
import d10.VehicleType
import pv.AnalyticsCapturingEvent
import pv.AnalyticsEventDispatcher
import pv.PhotoSubmittedEvent
import pv.SendPhotoClickedEvent
import qy.ParkingEventFlow
import qy.ParkingEventType
import ry.FlowRealtimeRef
import ry.ParkingPhotoFlowType
import sz.ImageProcessor
import sz.PhotoUploader
import av.FileLogger
import vy.ParkingAppraiser
import yw.FeatureFlags
import yw.FeaturesRegistry
import zu.LocationProvider
import app.scope.ScopedViewModel as BaseViewModel

/**
 * Each instance serves one capture session; `savedStateHandle` is used only inside `init`, so
 * later changes to it are not seen.
 */
@Suppress("LongParameterList")
class PhotoCaptureViewModel(
    coroutineContext: CoroutineContext,
    private val imageProcessor: ImageProcessor,
    private val photoUploader: PhotoUploader,
    private val fileLogger: FileLogger,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    private val parkingAppraiser: ParkingAppraiser,
    private val geoData: GeoData,
    private val featuresRegistry: FeaturesRegistry,
    private val locationProvider: LocationProvider,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(coroutineContext) {

    /**
     * Starts from the defaults, which include a fresh random UUID as the analytics session id;
     * `init` then overwrites fields from the arguments.
     */
    private val mutableState = MutableStateFlow(PhotoCapturingState())
    val state = mutableState

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped
     * rather than queued.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Guards against double taps on send; it is set before the upload coroutine starts and cleared
     * only after the upload and the analytics dispatch.
     */
    private var isSending = false

    init {
        // A missing argument allows skipping by default.
        val skipOnBackPressAllowed = savedStateHandle.get<Boolean>("allow_skip") ?: true

        // The `ui_mode` argument is required; a missing or unrecognised value throws here, so the
        // view model cannot be created without it.
        val capturingMode = when (savedStateHandle.get<PhotoCaptureFragment.CaptureType>("ui_mode")) {
            PhotoCaptureFragment.CaptureType.HELMET_SELFIE -> PhotoCapturingState.CapturingMode.SELFIE
            PhotoCaptureFragment.CaptureType.PARKING_PHOTO -> PhotoCapturingState.CapturingMode.PARKING
            else -> throw IllegalArgumentException("Unknown capturing mode")
        }
        val parkingRequired = savedStateHandle.get<Boolean>("parking_mandatory_before_end_ride")
        val parkingMode = savedStateHandle.get<ParkingMode>("parking_mode")
        val rideId = savedStateHandle.get<String>("ride_session_id")
        val vehicleShortName = savedStateHandle.get<String>("vehicle_short_name")
        val vehicleType = savedStateHandle.get<VehicleType>("vehicle_type")
        val regularUploadUrl = savedStateHandle.get<URL?>("upload_url")
        val capturingSessionId = savedStateHandle.get<String>("capturing_session_id")
        val flowType = savedStateHandle.get<ParkingPhotoFlowType?>("parking_photo_flow_type")
        val flowRealtimeUploadUrl = savedStateHandle.get<String?>("parking_photo_flow_realtime_upload_url")
        val flowRealtimePhotoRef = savedStateHandle.get<String?>("parking_photo_flow_realtime_photo_ref")
        val parkingPhotoHeaderInfoKey =
            savedStateHandle.get<String?>("parking_photo_header_info_key")
        val parkingPhotoHeaderInfoValue =
            savedStateHandle.get<String?>("parking_photo_header_info_value")
        // Headers are built only when both key and value are present; a key without a value yields
        // null, not a map with an empty entry.
        val parkingPhotoHeaders = if (parkingPhotoHeaderInfoKey != null && parkingPhotoHeaderInfoValue != null) {
            mapOf(parkingPhotoHeaderInfoKey to parkingPhotoHeaderInfoValue)
        } else {
            null
        }
        val isWideAngle = savedStateHandle.get<Boolean?>("is_wide_angle")
        val isQaMenu = savedStateHandle.get<Boolean?>("is_qa_menu")

        // Absent arguments fall back to the current defaults, and absent booleans become false.
        // Both wide-angle feature flags are read once here and never refreshed.
        mutableState.update {
            it.copy(
                skipOnBackPressAllowed = skipOnBackPressAllowed,
                capturingMode = capturingMode,
                parkingMandatoryBeforeEndRide = parkingRequired ?: false,
                parkingMode = parkingMode ?: it.parkingMode,
                rideId = rideId,
                vehicleType = vehicleType,
                vehicleShortName = vehicleShortName,
                regularUploadUrl = regularUploadUrl,
                analyticsCapturingSessionId = capturingSessionId ?: it.analyticsCapturingSessionId,
                flowType = flowType,
                flowRealtimeUploadUrl = flowRealtimeUploadUrl,
                flowRealtimePhotoRef = flowRealtimePhotoRef,
                isRegularParkingWideAngleEnabled = FeatureFlags.isEnabled(
                    featuresRegistry.regularParkingWideAngle()
                ),
                isRealtimeParkingWideAngleEnabled = FeatureFlags.isEnabled(
                    featuresRegistry.realtimeParkingWideAngle()
                ),
                parkingPhotoHeaders = parkingPhotoHeaders,
                isQaWideAngle = isWideAngle ?: false,
                isQaMenu = isQaMenu ?: false
            )
        }

        // Reads `state.value` after the update, so the event carries the resolved session id and
        // realtime flag; a missing ride id is sent as an empty string.
        analyticsEventDispatcher.dispatch(
            AnalyticsCapturingEvent(
                state.value.analyticsCapturingSessionId,
                when (capturingMode) {
                    PhotoCapturingState.CapturingMode.SELFIE -> {
                        AnalyticsCapturingEvent.AnalyticsCapturingMode.SELFIE
                    }

                    PhotoCapturingState.CapturingMode.PARKING -> {
                        AnalyticsCapturingEvent.AnalyticsCapturingMode.PARKING
                    }
                },
                state.value.rideId ?: "",
                state.value.isRealtimeParkingPhotoFlow
            )
        )

        // Only parking captures emit the extra initialization event.
        if (capturingMode == PhotoCapturingState.CapturingMode.PARKING) {
            analyticsEventDispatcher.dispatch(
                AnalyticsEventFactory.createParkingPhotoCapturingInitializedEvent(
                    ParkingEventType.PARKING_PHOTO_CAPTURING_INITIALIZED,
                    ParkingEventFlow.PARKING_PHOTO_FLOW,
                    state.value.rideId,
                    locationProvider,
                    isRealtimePhotoFlowUpdate = state.value.isRealtimeParkingPhotoFlow
                )
            )
        }
    }

    @Suppress("unused")
    fun onSendPhotoClicked() {
        if (isSending) return
        // Setting this makes `isBusy` true until the send coroutine finishes.
        mutableState.update { it.copy(isPhotoUploading = true) }
        isSending = true
        analyticsEventDispatcher.dispatch(SendPhotoClickedEvent(state.value.analyticsCapturingSessionId))
        launch {
            val uploadUrl = state.value.regularUploadUrl
            val scaledImageDataToUpload = state.value.scaledImageDataToUpload
            // If either the URL or the image is missing, the upload is skipped, but the submission
            // event and the state reset still run.
            if (uploadUrl != null && scaledImageDataToUpload != null) {
                fileLogger.log(scaledImageDataToUpload)
                photoUploader.upload(
                    uploadUrl,
                    state.value.analyticsCapturingSessionId,
                    state.value.rideId,
                    state.value.isRealtimeParkingPhotoFlow,
                    scaledImageDataToUpload,
                    state.value.parkingPhotoHeaders
                )
            }
            // The zone id is null when the zone info flow has no current value.
            analyticsEventDispatcher.dispatch(
                PhotoSubmittedEvent(
                    rideId = state.value.rideId,
                    zoneId = geoData.zoneInfoFlow().value?.zoneId,
                    location = locationProvider.getLocationFix()
                )
            )
            // The guard is cleared before the optional one-second QA delay, so during that second
            // a new send is not blocked even though `isPhotoUploading` is still true.
            isSending = false
            if (state.value.isQaMenu) delay(1000)
            mutableState.update { it.copy(isPhotoUploading = false) }
            // Clearing the image means a repeated send without a new photo skips the upload; the
            // assessment counter restarts at zero.
            mutableState.update { it.copy(photoAssessmentsCounter = 0, scaledImageDataToUpload = null) }
            // Runs in a separate coroutine, so the send coroutine finishes without waiting for the
            // reset.
            this@PhotoCaptureViewModel.launch {
                resetStateAfterSend()
            }
        }
    }

    /**
     * Together with `isPhotoUploading`, this feeds `isBusy`.
     */
    fun setProcessingPhoto(isProcessingPhoto: Boolean) {
        mutableState.update { it.copy(isProcessingPhoto = isProcessingPhoto) }
    }

    @Suppress("MagicNumber")
    private suspend fun resetStateAfterSend() {
        // Only selfie mode waits, for 250 ms; parking returns at once, and no state is changed
        // either way.
        if (state.value.capturingMode == PhotoCapturingState.CapturingMode.SELFIE) {
            delay(250)
        }
    }

    /**
     * One-off signals for the screen, delivered through `events` rather than stored in the state.
     */
    sealed class Event {
        data class CloseWithResult(val isCompleted: Boolean = true) : Event()
        /**
         * The realtime flag defaults to true unless a caller passes false.
         */
        data class RejectPhoto(
            val reason: ParkingAppraiser.RejectReason,
            val zoneId: String?,
            val isRealtime: Boolean = true
        ) : Event()

        data class NavigateToHowToPark(val parkingMode: ParkingMode) : Event()
        data object NavigateToParkingGuide : Event()
    }

    /**
     * Immutable snapshot of the screen. Because of the `ByteArray` field, the generated `equals`
     * compares the image by reference, not by content.
     */
    data class PhotoCapturingState(
        val skipOnBackPressAllowed: Boolean = true,
        val capturingMode: CapturingMode = CapturingMode.PARKING,
        val parkingMandatoryBeforeEndRide: Boolean = false,
        val parkingMode: ParkingMode = ParkingMode.FREE_FLOATING,
        val rideId: String? = null,
        val vehicleType: VehicleType? = null,
        val photoAssessmentsCounter: Int = 0,
        val vehicleShortName: String? = null,
        val scaledImageDataToUpload: ByteArray? = null,
        val regularUploadUrl: URL? = null,
        val analyticsCapturingSessionId: String = UUID.randomUUID().toString(),
        val flowType: ParkingPhotoFlowType? = null,
        val flowRealtimeUploadUrl: String? = null,
        val flowRealtimePhotoRef: String? = null,
        val isProcessingPhoto: Boolean = false,
        val isPhotoUploading: Boolean = false,
        val isRegularParkingWideAngleEnabled: Boolean = false,
        val isRealtimeParkingWideAngleEnabled: Boolean = false,
        val parkingPhotoHeaders: Map<String, String>? = null,
        val isQaWideAngle: Boolean = false,
        val isQaMenu: Boolean = false
    ) {
        /**
         * These body properties are recomputed for each `copy`, but they take no part in `equals`
         * or `hashCode`.
         */
        val isBusy = isProcessingPhoto || isPhotoUploading
        val isSelfie = capturingMode == CapturingMode.SELFIE
        /**
         * A realtime reference exists only when both the realtime URL and the photo ref are
         * non-null.
         */
        val flowRealtimeRef: FlowRealtimeRef? = if (flowRealtimeUploadUrl != null && flowRealtimePhotoRef != null) {
            FlowRealtimeRef(flowRealtimeUploadUrl, flowRealtimePhotoRef)
        } else {
            null
        }
        /**
         * For example, flow type `REALTIME_PARKING_PHOTO` with only the URL set gives false,
         * because `flowRealtimeRef` is then null.
         */
        val isRealtimeParkingPhotoFlow =
            flowType == ParkingPhotoFlowType.REALTIME_PARKING_PHOTO && flowRealtimeRef != null

        /**
         * True if wide angle mode is active.
         * In QA menu, this is the QA wide angle setting.
         * Otherwise, checks that:
         * 1. Not SELFIE mode
         * 2. Regular flow: feature enabled and no realtime reference
         * 3. Realtime flow: feature enabled and using realtime photo flow
         */
        val isWideAngleActive: Boolean = when {
            // The QA menu setting overrides every other rule, including selfie mode.
            isQaMenu -> isQaWideAngle

            // Outside parking mode, wide angle is never active.
            capturingMode != CapturingMode.PARKING -> false

            // The regular flow needs flow type `PARKING_PHOTO` and no realtime reference. A
            // `PARKING_PHOTO` state that still carries both realtime strings falls through to
            // false.
            flowType == ParkingPhotoFlowType.PARKING_PHOTO && flowRealtimeRef == null &&
                isRegularParkingWideAngleEnabled -> true

            // The realtime flow uses its own separate feature flag.
            isRealtimeParkingPhotoFlow && isRealtimeParkingWideAngleEnabled -> true

            else -> false
        }

        enum class CapturingMode { SELFIE, PARKING }
    }

    /**
     * Suspends until every current collector has received the event; with no collectors it returns
     * and the event is lost.
     */
    private suspend fun emitEvent(event: Event) = mutableEvents.emit(event)
}

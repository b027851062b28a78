/*
 * Backs a QA screen in two ways. It merges every feature LiveData from the registry, together with
 * the remote QA config value, into one MediatorLiveData of QaState. It also sends one-off
 * navigation requests through a SingleEventLiveData. openPhotoCapture first sets or clears a
 * vehicle-detection config override on the DebugOverride and only then posts the photo-capture
 * event, so the override is in place before the capture screen is requested.
 */
package io.bratavo.voi.qa

import android.util.SparseArray
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import apicall.ApiCallLogger
import errors.ErrorReporter
import app.ui.text.SingleEventLiveData
import app.feature.config.FeatureRegistry
import app.feature.config.UnderlyingFeature
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel
import kotlinx.coroutines.CoroutineScope
import app.network.callbacks.Logger2
import parking.DetectionMode
import parking.Leniency
import parking.VehicleDetectionConfig
import parking.ParkingMode
import remoteconfig.RemoteValuesProvider
import app.resources.ResourceProvider
import ride.CatchTheHelmetGameParams
import app.dorlenex.DorleNexConfig
import app.calvano.DebugOverride
import app.seldefen.ModelService

/**
 * featuresRegistry, calvanoDebugOverride and calvanoModelService stay private, while the other
 * dependencies are public vals the screen can reach directly.
 */
class QaViewModel(
    private val featuresRegistry: FeatureRegistry,
    val resourceProvider: ResourceProvider,
    val errorsDispatcher: ErrorReporter,
    val logDispatcher: Logger2,
    val networkRequestsTracker: ApiCallLogger,
    val remoteConfig: RemoteValuesProvider,
    val globalCoroutineScope: CoroutineScope,
    private val calvanoDebugOverride: DebugOverride,
    private val calvanoModelService: ModelService,
) : ViewModel() {

    val entries = mutableMapOf<String, Any>()

    /**
     * Each subclass is one request the screen acts on once. Data objects carry no payload, and
     * data classes carry the arguments the target screen needs.
     */
    sealed class QaUiEvent {
        data class OpenDorleNexScreen(val dorleNexConfig: DorleNexConfig?) : QaUiEvent()
        data class OpenHowToLockScreen(val lockType: HowToManuallyLockVehicleViewModel.LockType) :
            QaUiEvent()

        data class OpenPhotoCaptureScreen(
            val uiMode: PhotoCaptureFragment.UiMode,
            val parkingMode: ParkingMode,
            val allowSkip: Boolean,
            val mandatoryBeforeEndRide: Boolean,
            val realtimeEnabled: Boolean,
            val wideAngle: Boolean,
            val isEbike: Boolean,
        ) : QaUiEvent()

        data object Close : QaUiEvent()
        data object OpenDebugScreen : QaUiEvent()
        data object OpenRemoteConfig : QaUiEvent()
        data object OpenLogs : QaUiEvent()
        data object OpenSettingsScreen : QaUiEvent()
        data object Restart : QaUiEvent()
        // zoneId has a fixed debug default, so QA callers only have to supply gameParams.
        data class NavigateToReactionGame(
            val gameParams: CatchTheHelmetGameParams,
            val zoneId: String = "qa-debug-zone",
        ) : QaUiEvent()

        data class OpenVoiPulseScreen(val path: String) : QaUiEvent()
    }

    /**
     * events is the same object as uiEvents under a declared type, so values posted through
     * uiEvents reach observers of events.
     */
    val uiEvents = SingleEventLiveData<QaUiEvent>(null)
    val events: SingleEventLiveData<QaUiEvent> = uiEvents

    /**
     * Both fields default to empty, so the first state holds no features and a null remote value
     * until a source emits.
     */
    data class QaState(
        val features: List<UnderlyingFeature<Any>> = emptyList(),
        val qaRemoteConfigValue: String? = null,
    )

    val state: MediatorLiveData<QaState>

    init {
        // Every feature of the registry, each kept at its index as its LiveData emits; the list holds
        // the features that have emitted so far, in registry order.
        val emitted = SparseArray<UnderlyingFeature<Any>>()
        val features = MediatorLiveData<List<UnderlyingFeature<Any>>>()
        featuresRegistry.features.forEachIndexed { index, source ->
            features.addSource(source) { feature ->
                emitted.put(index, feature)
                // Example with three registry features: if indexes 2 and 0 have emitted, emitted
                // holds keys 0 and 2, and valueAt walks them in key order, giving [feature0,
                // feature2]. When index 1 emits, the list grows to all three. A repeat emission at
                // an index replaces that entry instead of adding one.
                features.value = List(emitted.size()) { emitted.valueAt(it) }
            }
        }
        val mediator = MediatorLiveData<QaState>()
        /**
         * Seeding QaState() before any source attaches gives mediator.value a starting object, so
         * the copy calls below start from it.
         */
        mediator.value = QaState()
        // Each source writes only a changed copy, so observers see real changes only.
        mediator.addSource(features) { list ->
            val next = mediator.value?.copy(features = list)
            if (mediator.value != next) mediator.value = next
        }
        mediator.addSource(remoteConfig.qaRemoteConfigValue()) { remote ->
            val next = mediator.value?.copy(qaRemoteConfigValue = remote.value)
            if (mediator.value != next) mediator.value = next
        }
        state = mediator
    }

    fun openPhotoCapture(
        isParkingPhoto: Boolean,
        allowSkip: Boolean,
        mandatoryBeforeEndRide: Boolean,
        isMpz: Boolean,
        realtimeEnabled: Boolean,
        wideAngle: Boolean,
        isEbike: Boolean,
        rejectPattern: Boolean,
        protectionIndex: Int,
    ) {
        // The override is set only when both isParkingPhoto and rejectPattern are true. Any other
        // combination clears it to null, so an earlier override never carries into a later
        // capture. protectionIndex must lie in 0 until Leniency.entries.size, or indexing throws
        // before any event is posted.
        if (isParkingPhoto && rejectPattern) {
            // Forces a blocking detection config with the selected leniency for QA testing
            calvanoDebugOverride.overrideConfig =
                VehicleDetectionConfig(
                    DetectionMode.Blocking(300_000L),
                    Leniency.entries[protectionIndex],
                    100L,
                    5,
                )
            // The model service is refreshed only after a new override is set, not when the
            // override is cleared.
            calvanoModelService.refresh(null)
        } else {
            calvanoDebugOverride.overrideConfig = null
        }

        // isParkingPhoto chooses PARKING_PHOTO or HELMET_SELFIE, and isMpz chooses MPZ or
        // FREE_FLOATING. For example, isParkingPhoto false with isMpz true gives a helmet selfie
        // in MPZ mode. rejectPattern and protectionIndex shape only the override, never this
        // event.
        uiEvents.value =
            QaUiEvent.OpenPhotoCaptureScreen(
                uiMode =
                    if (isParkingPhoto) PhotoCaptureFragment.UiMode.PARKING_PHOTO
                    else PhotoCaptureFragment.UiMode.HELMET_SELFIE,
                parkingMode = if (isMpz) ParkingMode.MPZ else ParkingMode.FREE_FLOATING,
                allowSkip = allowSkip,
                mandatoryBeforeEndRide = mandatoryBeforeEndRide,
                realtimeEnabled = realtimeEnabled,
                wideAngle = wideAngle,
                isEbike = isEbike,
            )
    }

}

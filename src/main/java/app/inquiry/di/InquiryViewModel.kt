package app.inquiry.di

import android.app.Application
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.capture.ScreenState
import app.capture.VideoCaptureState
import app.device.DeviceInfo
import app.events.InquiryUiEvent
import app.launchers.ContractLauncher
import app.launchers.CustomTabsResultHandler
import app.launchers.IntentSenderResultHandler
import app.launchers.OpenDocumentResultHandler
import app.launchers.OpenDocumentsResultHandler
import app.launchers.PickVisualMediaResultHandler
import app.launchers.TakePictureResultHandler
import app.launchers.ValueUpdateAction
import app.nfc.PassportNfcResultHandler
import app.nfcscan.ResultForwarder
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryActivityBroadcastManager
import com.jalrador.sdk2.inquiry.InquiryActivityEvent
import com.jalrador.sdk2.inquiry.internal.InquiryFragment
import com.jalrador.sdk2.inquiry.jpmynumber.JpMyNumberNfcReaderContract
import com.jalrador.sdk2.inquiry.launchers.createCustomTabsLauncher
import com.jalrador.sdk2.inquiry.nfc.PassportNfcReaderContract
import datacollection.SavedStateDataCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the state of an inquiry session for an
 * [InquiryFragment][com.jalrador.sdk2.inquiry.internal.InquiryFragment]
 * and its [InquiryComponent].
 */
internal class InquiryViewModel(
    application: Application,
    private val savedState: SavedStateHandle,
) : AndroidViewModel(application) {
    /**
     * The start time for this session. Will restore the persisted value or set
     * a new value from now() in the event that we are starting fresh.
     */
    val startTimeMs: Long =
        savedState.get<Long>(START_TIME_KEY)
            ?: System.currentTimeMillis().also { savedState[START_TIME_KEY] = it }

    /**
     * Built fresh each time the view model is created and not kept in the saved state.
     */
    val deviceInfo: DeviceInfo = DeviceInfo(application)

    /**
     * Session-persistent storage for the forceFallbackMode setting, kept in
     * the saved state.
     */
    val forceFallbackMode = savedState.getStateFlow(FORCE_FALLBACK_MODE_KEY, false)

    /**
     * The current inquiry session.
     */
    var session: InquiryComponent? = null

    /**
     * A live data for the id of the current inquiry.
     */
    val inquiryId: MutableLiveData<String?> = savedState.getLiveData(INQUIRY_ID_KEY, null)

    /**
     * A live data for the session token of the current inquiry.
     */
    val sessionToken: MutableLiveData<String?> = savedState.getLiveData(SESSION_TOKEN_KEY, null)

    /**
     * A live data for the last step we were on.
     */
    val lastStep: MutableLiveData<String?> = savedState.getLiveData(LAST_STEP_KEY, null)

    /**
     * A live data for the last page we were on.
     */
    val lastPage: MutableLiveData<String?> = savedState.getLiveData(LAST_PAGE_KEY, null)

    /**
     * Data collector backed by the saved state.
     */
    val inquiryStore = SavedStateDataCollector(savedState)

    /**
     * No replay or buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    val uiEvents = MutableSharedFlow<InquiryUiEvent>()
    /**
     * Starts unfinished, with nothing pending, back swipe allowed and no error screen. It lives
     * only in memory, so it resets whenever the view model is recreated.
     */
    val uiState = MutableStateFlow(
        ScreenState(
            finishInquiry = false,
            pendingInquiryResponse = false,
            canSwipeBack = true,
            showErrorScreen = false,
        ),
    )
    /**
     * Every value is sent to the public event listener on the main thread by the collector started
     * in init.
     */
    val activityEvents = MutableSharedFlow<VideoCaptureState>()

    /**
     * The view model holds the launchers, so they outlive a recreated fragment. Each new fragment
     * must attach them through registerLaunchers.
     */
    private val startIntentSenderLauncher = ContractLauncher(
        ActivityResultContracts.StartIntentSenderForResult(),
        IntentSenderResultHandler(),
    )
    private val takePictureLauncher =
        ContractLauncher(ActivityResultContracts.TakePicture(), TakePictureResultHandler())
    private val pickMediaLauncher = ContractLauncher(
        ActivityResultContracts.PickMultipleVisualMedia(),
        PickVisualMediaResultHandler(),
    )
    private val openDocumentsLauncher = ContractLauncher(
        ActivityResultContracts.OpenMultipleDocuments(),
        OpenDocumentsResultHandler(),
    )
    private val requestPermissionLauncher = ContractLauncher(
        ActivityResultContracts.RequestPermission(),
        ValueUpdateAction(),
    )
    private val openDocumentLauncher = ContractLauncher(
        ActivityResultContracts.OpenDocument(),
        OpenDocumentResultHandler(),
    )
    private val passportNfcLauncher =
        ContractLauncher(PassportNfcReaderContract(), PassportNfcResultHandler())
    private val jpMyNumberNfcLauncher =
        ContractLauncher(JpMyNumberNfcReaderContract(), ResultForwarder())
    private val customTabsLauncher =
        ContractLauncher(createCustomTabsLauncher(), CustomTabsResultHandler())

    /**
     * Both collectors are children of viewModelScope and stop when the view model is cleared.
     */
    init {
        // Listen for cancel requests from the activity and forward inquiry events to the listener
        viewModelScope.launch(Dispatchers.IO) {
            launch { InquiryActivityBroadcastManager.eventFlow.collect(ActivityEventCollector()) }
            // The listener collector runs on Main because it sets LiveData values and calls app
            // listener code.
            launch(Dispatchers.Main) { activityEvents.collect(ListenerEventCollector()) }
        }
    }

    inner class ActivityEventCollector : FlowCollector<InquiryActivityEvent> {
        override suspend fun emit(value: InquiryActivityEvent) {
            when (value) {
                is InquiryActivityEvent.CancelInquiry -> {
                    val skipBackendCall = value.skipBackendCall
                    // Emitting in a new coroutine keeps the broadcast collector from suspending
                    // while uiEvents waits for its collectors.
                    viewModelScope.launch(Dispatchers.IO) {
                        uiEvents.emit(InquiryUiEvent.Cancel(skipBackendCall))
                    }
                }
            }
        }
    }

    inner class ListenerEventCollector : FlowCollector<VideoCaptureState> {
        override suspend fun emit(value: VideoCaptureState) {
            // The listener sees every state before the step and page are stored.
            Inquiry.onEventListener?.onEvent(value)

            when (value) {
                is VideoCaptureState.PageChanged -> {
                    // These values are written through the saved state, so they survive process
                    // death, and LogUiLifecycleJob reads them.
                    lastStep.value = value.step
                    lastPage.value = value.page
                }

                else -> {}
            }
        }
    }

    /**
     * Call this for every new fragment instance, because the launchers stay with the view model
     * across fragments.
     */
    fun registerLaunchers(fragment: InquiryFragment) {
        startIntentSenderLauncher.register(fragment)
        takePictureLauncher.register(fragment)
        pickMediaLauncher.register(fragment)
        openDocumentsLauncher.register(fragment)
        requestPermissionLauncher.register(fragment)
        openDocumentLauncher.register(fragment)
        passportNfcLauncher.register(fragment)
        jpMyNumberNfcLauncher.register(fragment)
        customTabsLauncher.register(fragment)
    }

    /**
     * session is null if no component was ever set, and the file provider may be absent, so each
     * step is optional.
     */
    override fun onCleared() {
        // Shut down the session's file provider once the view model goes away.
        session?.fileProvider?.get()?.shutdown()
        super.onCleared()
    }

    companion object {
        /**
         * Key to store the session start time.
         */
        const val START_TIME_KEY = "inquiry_start_time_ms"

        /**
         * Key to store forceFallbackMode setting in the savedState bundle.
         */
        const val FORCE_FALLBACK_MODE_KEY = "force_fallback_mode"

        /**
         * These keys share the handle with inquiryStore, so they must stay distinct from any key
         * it writes.
         */
        const val INQUIRY_ID_KEY = "inquiry_id"
        const val SESSION_TOKEN_KEY = "session_token"
        const val LAST_STEP_KEY = "last_step"
        const val LAST_PAGE_KEY = "last_page"
    }
}

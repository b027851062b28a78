/*
 * Shows the ID scan module running in the SDK. On create, the activity takes the current module
 * from the IncodeWelcome singleton and finishes at once if it is not an IdScan. Otherwise it
 * builds an ActivityActionsHandler and renders IdCaptureModuleScreen inside the SDK theme and the
 * SDK's isolated Koin context. The activity also supplies the screen's audio hooks: it reports the
 * permission's progress through a state flow, and its recording queries always answer not
 * recording.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.FlowContext
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.di.KoinSetup
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.IdScanCompleted
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.id_capture.event.RecordAudioPermissionState
import com.telrofen.welcome_sdk.ui.id_capture.view.IdCaptureModuleScreen
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinIsolatedContext
import org.koin.core.parameter.parametersOf

/**
 * Hosts the ID scan module on screen (the module's screen, IdCaptureModuleScreen, written for a
 * host that is its flow context and asks for the record-audio permission): the flow's running
 * IdScan module, its steps, and its end. The module's view models close the screen when it is
 * done; the user leaving it (back, or the close button) ends the module as cancelled. The flow
 * records no screen.
 */
class IdCaptureActivity : BaseActivity(), FlowContext, AudioPermissionHandler {

    override val screenName: ScreenName = ScreenName.ID_TYPE_CHOOSER
    override val module: Modules = Modules.ID

    /**
     * Starts as NOT_REQUESTED. Only requestRecordAudioPermission and the launcher callback below
     * change it, and observers get the read-only view.
     */
    private val _recordAudioPermissionState = MutableStateFlow(RecordAudioPermissionState.NOT_REQUESTED)
    override val recordAudioPermissionState: StateFlow<RecordAudioPermissionState> = _recordAudioPermissionState

    /**
     * As a field initializer, this registration runs while the activity is constructed, before it
     * starts, which AndroidX requires. The callback turns the user's answer into GRANTED or
     * DENIED.
     */
    private val recordAudio = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        _recordAudioPermissionState.value = if (granted) RecordAudioPermissionState.GRANTED else RecordAudioPermissionState.DENIED
    }

    /**
     * Publishes USER_CANCELLED before finishing. The handler's closeScreenAction is plain finish,
     * which publishes nothing, so only moduleQuitAttempt reports a cancellation.
     */
    override fun closeScreen() {
        ResultBus.publish(IdScanCompleted(ResultCode.USER_CANCELLED))
        finish()
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        // A missing module, or one of another type, ends the activity without publishing any
        // result.
        val idScan = IncodeWelcome.getInstance().currentModule as? IdScan ?: return finish()
        val handler = ActivityActionsHandler(
            closeScreenAction = ::finish,
            moduleQuitAttempt = ::closeScreen,
            showCloseButton = IncodeWelcome.getInstance().commonConfig?.isShowCloseButton == true,
        )
        setContent {
            IncodeTheme {
                // The view model comes from the SDK's own Koin application rather than a global
                // one. Its parameters are the IdScan, the StateHolder from that same container,
                // and the handler, in that order.
                KoinIsolatedContext(KoinSetup.koinApplication!!) {
                    val model = koinViewModel<IdCaptureModuleViewModel>(parameters = {
                        parametersOf(idScan, getKoin().get<StateHolder>(), handler)
                    })
                    // The activity goes in twice, once as the FlowContext and once as the
                    // AudioPermissionHandler, since it implements both.
                    IdCaptureModuleScreen(this, model, handler, this)
                }
            }
        }
    }

    /**
     * Emits a single NOT_RECORDING and completes, whatever isStreamAudioEnabled is.
     */
    override fun observeRecording(isStreamAudioEnabled: Boolean): Flow<FlowContext.RecordingState> =
        flowOf(FlowContext.RecordingState.NOT_RECORDING)

    override fun isScreenRecordingActive(): Boolean = false

    override fun isGrantedAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /**
     * REQUESTED is set before launching, so observers see a pending request until the callback
     * replaces it with GRANTED or DENIED.
     */
    override fun requestRecordAudioPermission() {
        _recordAudioPermissionState.value = RecordAudioPermissionState.REQUESTED
        recordAudio.launch(Manifest.permission.RECORD_AUDIO)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The Intent carries no extras, because safeOnCreate reads the module from
            // IncodeWelcome.
            context.startActivity(Intent(context, IdCaptureActivity::class.java))
        }
    }
}

package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.BarcodeReaderKit
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.FlowConfig
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.utils.AccessibilityHelper
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * ID capture: camera frames go through the ID analysis; a side the capture screen took goes
 * to the capture server (the stand-in) of the running session. A two-sided ID then asks for its
 * back, and the module succeeds once the back is uploaded too; a capture the server refuses ends
 * in an error that closes the module.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdCaptureUploadTest {

    /** The document detector: sees [shown] filling the guide in every frame. */
    private class ShownDocument : IdCaptureKit() {
        @Volatile
        var shown: DocumentClass = DocumentClass.NONE

        override fun captureId(frame: Bitmap) = Result(
            arrayOf(Point(10, 10), Point(180, 10), Point(180, 117), Point(10, 117)), shown, glare = 0.1f, score = 0.9f,
        )
    }

    private val lifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = StubBackendServer()
    private val detector = ShownDocument()
    private val frames = FrameAnalyzerWrapper(DocumentAnalyzer.initOrNull(detector, BarcodeReaderKit(), DocumentAnalyzer.Config())) { 0 to 0 }
    private val frame = Bitmap.createBitmap(200, 130, Bitmap.Config.ARGB_8888)

    @After
    fun stopServer() = server.close()

    /**
     * The capture screen's view model for an ID, started in a session with [token]. No module
     * screen is in this build, so the flow that holds the session has no module of its own.
     */
    private fun startCapture(token: String): IdCaptureViewModel {
        val welcome = IncodeWelcome.Builder(app, server.baseUrl).build()
        welcome.startOnboarding(
            app, SessionConfig.Builder().setExternalToken(token).build(), FlowConfig.Builder().build(),
            IncodeWelcome.OnboardingListener(),
        )
        val idScan = IdScan.Builder().setIdType(IdScan.IdType.ID).build()
        val repository = IdCaptureRepository(idScan, welcome)
        val analytics = IdCaptureAnalytics(IncodeWelcomeRepository(), StateHolder())
        val viewModel = IdCaptureViewModel(
            idCaptureRepository = repository,
            incodeCamera = IncodeCamera(app, lifecycleOwner, PreviewView(app), frames),
            selectedIdType = IdScan.IdType.ID,
            streamingAndRecordingInitializer = null,
            idScan = idScan,
            analytics = analytics,
            frameLogger = IdCaptureFrameLogger(IncodeWelcomeRepository(), idScan),
            talkBackUtil = AccessibilityHelper(
                app.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager,
                app.resources,
            ),
            idAutoCaptureTimeoutHandler = IdAutoCaptureTimeoutHandler(idScan, analytics, repository),
            countryList = emptyList(),
        )
        lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        viewModel.start(lifecycleOwner.lifecycle)
        // The analysis starts after the camera has had 1.5 s to settle.
        Thread.sleep(2_000)
        return viewModel
    }

    /** Shows [side] to the camera until the screen leaves the capture for [descriptor]. */
    private fun show(viewModel: IdCaptureViewModel, side: IdCaptureKit.DocumentClass, descriptor: CaptureUiState.Descriptor) {
        detector.shown = side
        // Candidates keep coming through the count down, until the capture is taken.
        waitUntil {
            frames.onFrame(frame)
            Thread.sleep(100)
            viewModel.state.value.descriptor == descriptor
        }
    }

    @Test
    fun bothSidesOfAnIdAreUploadedBeforeTheModuleSucceeds() {
        val token = server.welcome.issueSessionToken()
        val viewModel = startCapture(token)

        show(viewModel, IdCaptureKit.DocumentClass.ID_FRONT, CaptureUiState.Descriptor.Analyzing)
        waitUntil { viewModel.state.value.descriptor == CaptureUiState.Descriptor.ScanTheBack }
        assertEquals(listOf("FRONT_ID"), server.welcome.session(token)!!.sides)

        viewModel.onEvent(IdCaptureUiEvent.ScanTheBackClicked)
        waitUntil { viewModel.documentType == DocumentType.BACK_ID && viewModel.state.value.descriptor == CaptureUiState.Descriptor.Init }
        show(viewModel, IdCaptureKit.DocumentClass.ID_BACK, CaptureUiState.Descriptor.Analyzing)
        waitUntil { viewModel.state.value.descriptor == CaptureUiState.Descriptor.Success }
        assertEquals(listOf("FRONT_ID", "BACK_ID"), server.welcome.session(token)!!.sides)
        viewModel.cleanup()
    }

    @Test
    fun aCaptureTheServerRefusesEndsWithAnErrorThatClosesTheModule() {
        // A session token the capture server never issued (or no longer knows).
        val viewModel = startCapture("expired-session")

        show(viewModel, IdCaptureKit.DocumentClass.ID_FRONT, CaptureUiState.Descriptor.Error)
        // The refusal is terminal: the only answer is to continue, which ends the module.
        assertEquals(CaptureUiState.BottomButton.Continue, viewModel.state.value.bottomButton)
        viewModel.cleanup()
    }

    /** Waits for [condition], letting the main thread's work (the view model's own steps) run meanwhile. */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}

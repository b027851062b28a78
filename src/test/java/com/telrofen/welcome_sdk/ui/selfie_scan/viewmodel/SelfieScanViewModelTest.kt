/*
 * Each test issues a session token on a StubBackendServer and starts onboarding against that
 * server with it. It then builds a SelfieScanViewModel over a camera whose analyzer turns every
 * frame into a capture candidate. Frames are pushed while the main looper is advanced, until a
 * module result or an error appears. Results reach the test through a ResultBus subscription. The
 * second test makes the server refuse faces and walks the retry path until the attempts run out.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.camera.view.PreviewView
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.welcome_sdk.FlowConfig
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.utils.EventUtilsWrapper
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieAnalytics
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieScanRepository
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieScanValidationException
import com.telrofen.welcome_sdk.ui.selfie_scan.state.CameraPreviewParams
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Selfie: the face analysis' first capture candidate goes to the capture server of the running
 * session and the module ends with success; each refused upload uses up an attempt and shows the
 * server's reason, and once none is left the module ends with that error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelfieScanViewModelTest {

    /** Makes every frame a capture candidate. */
    private class CandidateAnalyzer : FrameAnalyzer<FaceAnalysisEvent> {
        /**
         * Every frame becomes a candidate, so an upload happens as soon as the view model accepts
         * one.
         */
        override fun processBitmap(bitmap: Bitmap): FaceAnalysisEvent =
            FaceAnalysisEvent.FaceCaptureCandidateGenerated(bitmap, bitmap, FaceCaptureInfo())
    }

    /**
     * A hand-driven lifecycle owner, as in the ID capture test. createUnsafe lets the test thread
     * set its state.
     */
    private val lifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = StubBackendServer()
    private val frames = FrameAnalyzerWrapper(CandidateAnalyzer()) { 0 to 0 }
    private val frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
    /**
     * Filled from the ResultBus callback, which may run on another thread, so every read and write
     * is synchronized on the list.
     */
    private val results = mutableListOf<SelfieScanResult>()

    /**
     * Closes the stub server after each test.
     */
    @After
    fun stopServer() = server.close()

    private fun startSelfie(token: String): SelfieScanViewModel {
        // Only SelfieScanResult values are kept. The later single() calls therefore require
        // exactly one such result per test.
        ResultBus.observeResults().subscribe { if (it is SelfieScanResult) synchronized(results) { results += it } }
        val welcome = IncodeWelcome.Builder(app, server.baseUrl).build()
        // Onboarding is started with the issued token before the view model exists. This is what
        // ties the later upload to that session on the stub server.
        welcome.startOnboarding(
            app, SessionConfig.Builder().setExternalToken(token).build(), FlowConfig.Builder().build(),
            IncodeWelcome.OnboardingListener(),
        )
        val screen = StateHolder().apply { setScreenName(ScreenName.SELFIE_SCAN_SCREEN) }
        val viewModel = SelfieScanViewModel(
            analytics = SelfieAnalytics(EventUtilsWrapper(IncodeWelcomeRepository(), screen, Modules.SELFIE)),
            selfieScanRepository = SelfieScanRepository(SelfieScan.Builder().build(), welcome),
            incodeCamera = IncodeCamera(app, lifecycleOwner, PreviewView(app), frames),
            cameraPreviewParams = CameraPreviewParams(100f, Offset(200f, 300f), 200f, 0f, 0f),
            streamingAndRecordingInitializer = null,
        )
        lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        viewModel.start(lifecycleOwner.lifecycle)
        return viewModel
    }

    @Test
    fun theFirstCandidateIsUploadedAndTheModuleSucceeds() {
        val token = server.welcome.issueSessionToken()
        val viewModel = startSelfie(token)

        // A frame is pushed on every poll, because frames sent before the view model is ready to
        // capture produce nothing.
        waitUntil { frames.onFrame(frame); synchronized(results) { results.isNotEmpty() } }

        assertEquals(ResultCode.SUCCESS, results.single().resultCode)
        // The session records exactly one face, marked AUTO, so only the automatic candidate was
        // uploaded.
        assertEquals(listOf("AUTO"), server.welcome.session(token)!!.faces)
        viewModel.cleanup()
    }

    @Test
    fun refusedUploadsUseUpTheAttemptsThenTheModuleEndsWithTheError() {
        // The capture server refuses every selfie of the session, naming more than one face.
        val token = server.welcome.issueSessionToken()
        server.welcome.session(token)!!.faceRefusalCode = 4010
        val viewModel = startSelfie(token)

        waitUntil { frames.onFrame(frame); viewModel.state.value.error != null }
        assertTrue(viewModel.state.value.error is SelfieScanValidationException.MultipleFaces)
        // Three refused uploads in total: the first, then two retries. canRetry stays true after
        // the first two and is false after the third.
        repeat(2) {
            assertTrue(viewModel.state.value.canRetry)
            // proceedOnError clears the shown error and triggerManualCapture arms the next
            // capture. The frames pushed next produce another upload, which is also refused.
            viewModel.proceedOnError()
            viewModel.triggerManualCapture()
            waitUntil { frames.onFrame(frame); viewModel.state.value.error != null }
        }
        assertEquals(false, viewModel.state.value.canRetry)
        // With no attempt left, proceeding ends the module with the last error as its result.
        viewModel.proceedOnError()

        assertEquals(ResultCode.ERROR, results.single().resultCode)
        assertTrue(results.single().error is SelfieScanValidationException.MultipleFaces)
        viewModel.cleanup()
    }

    /**
     * Each poll also advances the main looper by 50 ms, so posted and delayed main-thread work
     * runs while waiting. It fails after 30 s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}

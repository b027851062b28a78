/*
 * Builds a real IdCaptureViewModel around a camera whose frame analyzer is scripted, so the test
 * picks each frame's classification by setting a field before it pushes a bitmap. The test moves a
 * hand-made lifecycle to RESUMED and starts the view model. After a real-time wait for the
 * analysis to begin, it feeds runs of ID and passport frames 150 ms apart and checks that the
 * document type changes only after the third passport in a row. Waits use polling because the
 * switch reaches the view model asynchronously.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.view.accessibility.AccessibilityManager
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import com.telrofen.camera.analysis.document.CaptureInfo
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.commons.utils.Side
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.utils.AccessibilityHelper
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * ID capture: camera frames go through the document analysis to the capture screen's view
 * model. While the front of an ID is expected, three passport classifications in a row switch the
 * capture to a passport page; any other classification in between starts the count again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdCaptureViewModelTest {

    /** Classifies each frame as the next side in line. */
    private class ScriptedAnalyzer : FrameAnalyzer<DocumentAnalysisEvent> {
        /**
         * Volatile because the test thread writes this field while processBitmap reads it on
         * whatever thread runs the analysis. Without it the analyzer could act on a stale type.
         */
        @Volatile
        var next: IdScan.IdType? = null

        /**
         * Only ID frames carry Side.FRONT. Passport and null classifications carry no side.
         */
        override fun processBitmap(bitmap: Bitmap): DocumentAnalysisEvent =
            DocumentAnalysisEvent.IdTypeExtracted(
                CaptureInfo(),
                next,
                if (next == IdScan.IdType.ID) Side.FRONT else null,
            )
    }

    /**
     * The test drives this lifecycle owner by hand. createUnsafe drops the registry's main-thread
     * check, so the test thread can set its state directly.
     */
    private val lifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun threePassportFramesInARowSwitchTheFrontCaptureToPassport() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val welcome = IncodeWelcome.Builder(app, "http://localhost:8099/api/").build()
        val idScan = IdScan.Builder().setIdType(IdScan.IdType.ID).build()
        val repository = IdCaptureRepository(idScan, welcome)
        val analytics = IdCaptureAnalytics(IncodeWelcomeRepository(), StateHolder())
        val analyzer = ScriptedAnalyzer()
        // frames.onFrame is how the test pushes bitmaps into the analysis instead of waiting for a
        // real camera feed.
        val frames = FrameAnalyzerWrapper(analyzer) { 0 to 0 }
        val camera = IncodeCamera(app, lifecycleOwner, PreviewView(app), frames)
        val viewModel = IdCaptureViewModel(
            idCaptureRepository = repository,
            incodeCamera = camera,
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
        // The owner is RESUMED before start, because the camera is bound to this lifecycle. Before
        // any frame, the document type follows selectedIdType, which is FRONT_ID.
        lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(DocumentType.FRONT_ID, viewModel.documentType)

        viewModel.start(lifecycleOwner.lifecycle)
        val frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The analysis starts after the camera has had 1.5 s to settle.
        Thread.sleep(2_000)
        // Each frame is followed by a 150 ms sleep, so the analysis handles it before next is
        // overwritten. Overwriting earlier could relabel a frame that is still pending.
        fun show(type: IdScan.IdType, times: Int) = repeat(times) {
            analyzer.next = type
            frames.onFrame(frame)
            Thread.sleep(150)
        }

        // This ID frame is swallowed, so it does not count towards the run.
        show(IdScan.IdType.ID, 1) // every collector skips its first event
        // Passport count goes 1, then 2.
        show(IdScan.IdType.PASSPORT, 2)
        // An ID classification in between resets the count to 0.
        show(IdScan.IdType.ID, 1)
        // The count climbs back only to 2, one short of the three needed, so the type stays
        // FRONT_ID.
        show(IdScan.IdType.PASSPORT, 2)
        assertEquals(DocumentType.FRONT_ID, viewModel.documentType)

        // This is the third consecutive passport, which brings the count to 3 and triggers the
        // switch.
        show(IdScan.IdType.PASSPORT, 1)
        // The view model's documentType and the state's captureFrameSpec are awaited separately,
        // since the two may update at different moments.
        waitUntil { viewModel.documentType == DocumentType.PASSPORT }
        waitUntil { viewModel.state.value.captureFrameSpec.documentType == DocumentType.PASSPORT }
        // cleanup is called so the view model's camera and analysis work does not outlive the
        // test.
        viewModel.cleanup()
    }

    /**
     * Polls every 20 ms and throws IllegalStateException if the condition is still false after 30
     * s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            Thread.sleep(20)
        }
    }
}

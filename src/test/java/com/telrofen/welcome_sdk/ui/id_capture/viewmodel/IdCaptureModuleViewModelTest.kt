package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.Manifest
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrofen.welcome_sdk.FlowConfig
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel.IdCaptureStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The ID-capture module's steps: with no ID type set the module lets the rider choose the
 * document; the back of a two-sided ID goes straight to the type its front was scanned as; a
 * capture waits for the camera permission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdCaptureModuleViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same instance is passed to the analytics and the module, so an ID type the test stores
     * here is the one the module reads.
     */
    private val repository = IncodeWelcomeRepository()

    private fun module(idScan: IdScan): IdCaptureModuleViewModel {
        val welcome = IncodeWelcome.Builder(app, "http://127.0.0.1:9/").build()
        return IdCaptureModuleViewModel(
            IncodeWelcome.InternalConfig(), RepositoryHelper(app), IdCaptureAnalytics(repository, StateHolder()), repository,
            DigitalIdRepository(app.contentResolver, IdCaptureRepository(idScan, welcome)), welcome,
            ActivityActionsHandler(), StateHolder(), idScan,
        )
    }

    private fun IdCaptureModuleViewModel.send(event: InitIdCaptureUiEvent): IdCaptureStep {
        onEvent(event)
        // Runs the work the view model posted to the main thread. Without this, the state could
        // still show the previous step.
        shadowOf(Looper.getMainLooper()).idle()
        return state.value.idCaptureStep
    }

    @Test
    fun chosenDocumentIsCapturedOnceTheCameraIsAllowed() {
        // With tutorials off, choosing a passport leads directly to the permission onboarding
        // step.
        val model = module(IdScan.Builder().setShowIdTutorials(false).build())
        // No ID type is set, so the module starts at document selection.
        assertEquals(IdCaptureStep.DocumentSelection, model.state.value.idCaptureStep)

        assertEquals(IdCaptureStep.PermissionOnboarding, model.send(InitIdCaptureUiEvent.DocumentSelectionUiEventInit.PassportSelected))
        // The capture step carries the chosen type.
        assertEquals(IdCaptureStep.Capture(IdScan.IdType.PASSPORT), model.send(InitIdCaptureUiEvent.PermissionGranted))
    }

    @Test
    fun backSideGoesStraightToTheFrontsType() {
        // The camera is allowed beforehand, so the module does not stop at permission onboarding.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        repository.setIdType(IdCategory.FIRST, IdScan.IdType.PASSPORT)
        // The builder asks for an ID, yet the PASSPORT type stored for the first category wins.
        val back = IdScan.Builder().setIdType(IdScan.IdType.ID).apply { scanStep = IdScan.ScanStep.BACK }.build()

        // No event is needed, because the module's initial step is already the capture.
        assertEquals(IdCaptureStep.Capture(IdScan.IdType.PASSPORT), module(back).state.value.idCaptureStep)
    }

    @Test
    fun aPdfUploadTheNetworkFailsGoesBackToTheReview() {
        val model = module(IdScan.Builder().setShowIdTutorials(false).build())
        // The module's server, 127.0.0.1:9, refuses the connection.
        IncodeWelcome.getInstance().startOnboarding(
            app, SessionConfig.Builder().setExternalToken("token").build(), FlowConfig.Builder().build(),
            IncodeWelcome.OnboardingListener(),
        )
        // A temp file holding only a PDF header, given to the picker as a file Uri.
        val pdf = Uri.fromFile(File.createTempFile("digital-id", ".pdf").apply { writeText("%PDF-1.4") })
        model.onPdfPicked(pdf)
        // Continuing from the review moves to the upload step for the same Uri.
        assertEquals(IdCaptureStep.UploadPfd(pdf), model.send(InitIdCaptureUiEvent.ContinueFromDigitalIdReview))

        model.send(InitIdCaptureUiEvent.StartPdfUpload(pdf))
        // Allows up to 10 s for the refused connection to turn into a step change. Each pass
        // sleeps 20 ms, then idles the main looper so the result posted there is applied.
        val deadline = System.currentTimeMillis() + 10_000
        while (model.state.value.idCaptureStep != IdCaptureStep.DigitalIdReview && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If the deadline passed first, this assertion reports the last step reached.
        assertEquals(IdCaptureStep.DigitalIdReview, model.state.value.idCaptureStep)
    }
}

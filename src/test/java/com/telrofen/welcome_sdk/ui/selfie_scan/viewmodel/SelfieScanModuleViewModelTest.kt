/*
 * Builds a SelfieScanModuleViewModel with real collaborators that share one StateHolder, so the
 * screen name the view model sets can be read back. send pushes an event, drains the main looper
 * and returns the resulting step. The camera permission is set through the Robolectric application
 * shadow before each view model is built.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.utils.EventUtilsWrapper
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.selfie_scan.event.InitSelfieScanUiEvent
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Selfie module: after the tutorial the camera opens at once when the camera permission is
 * held; without it the permission onboarding comes first, and its grant opens the camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelfieScanModuleViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same holder goes to EventUtilsWrapper and the view model. The test reads its screenState
     * to see which screen the module reports.
     */
    private val screen = StateHolder()

    private fun moduleViewModel() = SelfieScanModuleViewModel(
        IncodeWelcome.InternalConfig(),
        EventUtilsWrapper(IncodeWelcomeRepository(), screen, Modules.SELFIE),
        SelfieScan.Builder().build(),
        RepositoryHelper(app),
        screen,
    )

    private fun SelfieScanModuleViewModel.send(event: InitSelfieScanUiEvent): SelfieScanStep {
        onEvent(event)
        // Idling runs the main-looper work that onEvent posted, so the step that is read reflects
        // the handled event.
        shadowOf(Looper.getMainLooper()).idle()
        return state.value.step
    }

    @Test
    fun theTutorialLeadsToTheCameraThroughThePermissionOnlyWhenItIsMissing() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val withoutPermission = moduleViewModel()
        assertEquals(SelfieScanStep.Tutorial, withoutPermission.state.value.step)
        assertEquals(SelfieScanStep.PermissionOnboarding, withoutPermission.send(InitSelfieScanUiEvent.ContinueFromTutorial))
        assertEquals(SelfieScanStep.CameraScan, withoutPermission.send(InitSelfieScanUiEvent.PermissionGranted))
        // Entering the camera step also sets the shared screen name to the camera capture screen.
        assertEquals(ScreenName.SELFIE_CAMERA_CAPTURE, screen.screenState().value)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A fresh view model is built after the grant, so this run starts from Tutorial again.
        // With the permission held, it skips the onboarding step.
        assertEquals(SelfieScanStep.CameraScan, moduleViewModel().send(InitSelfieScanUiEvent.ContinueFromTutorial))
    }
}

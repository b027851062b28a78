/*
 * Shows the selfie-scan flow one step at a time, animating between steps as the module view
 * model's state changes. Each value of `state.step` picks one screen: the tutorial, permission
 * onboarding, or the camera scan. The tutorial and permission screens report the user's progress
 * back through `viewModel.onEvent`. The camera screen draws its view model, preview parameters and
 * preview view from `provider`.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.ui.composables.AnimateContent
import com.telrofen.welcome_sdk.ui.composables.slideInSlideOut
import com.telrofen.welcome_sdk.ui.permission_onboarding.view.PermissionOnboardingEntryPoint
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.ui.selfie_scan.di.SelfieScanDependencyProvider
import com.telrofen.welcome_sdk.ui.selfie_scan.event.InitSelfieScanUiEvent
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanStep
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieTutorialUiState
import com.telrofen.welcome_sdk.ui.selfie_scan.view.SelfieScanScreen
import com.telrofen.welcome_sdk.ui.selfie_scan.view.SelfieTutorialScreen
import com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel.SelfieScanModuleViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun SelfieScanModuleScreen(
    provider: SelfieScanDependencyProvider,
    viewModel: SelfieScanModuleViewModel,
    commonsHandler: ActivityActionsHandler,
) {
    // Reading `.value` of `collectAsState()` makes this composable recompose whenever the module
    // state emits, so step and footer changes show up here.
    val state = viewModel.state.collectAsState().value
    // The cast requires this screen to be hosted inside an Activity. A null value throws here. The
    // Activity is passed on as the permission view model's injection parameter.
    val context = LocalActivity.current as Activity
    // The transition spec is typed to the step class, so the steps themselves decide what counts
    // as a change of screen.
    val transitionSpec = slideInSlideOut<SelfieScanStep>()
    AnimateContent(state.step, transitionSpec) { step ->
        when (step) {
            is SelfieScanStep.Tutorial -> {
                // The tutorial content is mapped from the repository's internal config each time
                // this branch composes, rather than being held in module state.
                val uiState = SelfieTutorialUiState.map(provider.selfieScanRepository.internalConfig.toTutorialSource())

                // The tutorial's button is its onBack; its container takes the close handler as onNext.
                SelfieTutorialScreen(
                    uiState = uiState,
                    onBack = { viewModel.onEvent(InitSelfieScanUiEvent.ContinueFromTutorial) },
                    onNext = commonsHandler.closeButtonHandlerOrNull(),
                    dark = false,
                )
            }

            is SelfieScanStep.PermissionOnboarding -> {
                // Koin uses `parametersOf(context)` only when it first creates the view model for
                // the current owner. An existing instance is returned as is.
                val permissionViewModel = koinViewModel<PermissionViewModel> { parametersOf(context) }
                PermissionOnboardingEntryPoint(
                    permissionViewModel,
                    onPermissionsGranted = {
                        viewModel.onEvent(InitSelfieScanUiEvent.PermissionGranted)
                    },
                )
            }

            is SelfieScanStep.CameraScan -> {
                // `isCollapsed` follows `state.showFooter`, so a footer change in module state
                // recomposes the camera screen in place without changing the step.
                SelfieScanScreen(
                    model = provider.selfieScanViewModel,
                    params = provider.cameraPreviewParams,
                    view = provider.cameraPreview,
                    isCollapsed = state.showFooter,
                )
            }
        }
    }
}

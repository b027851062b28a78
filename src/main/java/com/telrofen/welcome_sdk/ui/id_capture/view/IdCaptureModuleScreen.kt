/*
 * Shows the ID capture module as a sequence of screens, one for each step of the view model's
 * state, inside an animated container that slides between them. Every step screen except
 * permission onboarding receives model::onEvent and sends user actions back to the view model,
 * which updates its state and so picks the next step. The permission step builds its own
 * PermissionViewModel through Koin, passing the current Activity, and reports success to the
 * capture model. The capture step gets the whole model plus the activity and audio permission
 * handlers.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.FlowContext
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.composables.AnimateContent
import com.telrofen.welcome_sdk.ui.composables.slideInSlideOut
import com.telrofen.welcome_sdk.ui.id_capture.AudioPermissionHandler
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel.IdCaptureStep
import com.telrofen.welcome_sdk.ui.permission_onboarding.view.PermissionOnboardingEntryPoint
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no state of its own, so what is shown depends only on the collected view model state and
 * the step carried in it.
 */
@Composable
internal fun IdCaptureModuleScreen(
    flowContext: FlowContext,
    model: IdCaptureModuleViewModel,
    activityActionsHandler: ActivityActionsHandler,
    audioPermissionHandler: AudioPermissionHandler
) {
    // Collecting the state subscribes this composable, so each new emission recomposes it and
    // hands the new step to AnimateContent.
    val state = model.state.collectAsState()
    // Only the permission onboarding branch uses the Activity, as the Koin parameter for
    // PermissionViewModel.
    val activity = LocalContext.current as Activity
    // Typed to IdCaptureStep so the transition animates between step values.
    val transition = slideInSlideOut<IdCaptureStep>()

    // Each capture step is shown as its own screen, animated when the step changes
    AnimateContent(state.value.idCaptureStep, transition) { step ->
        when (step) {
            is IdCaptureStep.DocumentSelection -> {
                DocumentSelectionScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    state.value.showFooter,
                    state.value.digitalIdEnabled
                )
            }
            is IdCaptureStep.IdCaptureAgeVerificationTutorial -> {
                CaptureAgeVerificationTutorialScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    state.value.showFooter
                )
            }
            is IdCaptureStep.IdCaptureTutorial -> {
                // Reads model.state.value directly rather than the collected state; with no
                // selected document, for example null, the tutorial is shown for IdType.ID.
                CaptureTutorialScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    model.state.value.selectedDocument ?: IdScan.IdType.ID,
                    state.value.showFooter
                )
            }
            is IdCaptureStep.DigitalIdTutorial -> {
                // Reuses the same tutorial screen as the ID tutorial, with the document type fixed
                // to DIGITAL_ID.
                CaptureTutorialScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    IdScan.IdType.DIGITAL_ID,
                    state.value.showFooter
                )
            }
            is IdCaptureStep.IdBarcodeTutorial -> {
                CaptureBarcodeTutorialScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    state.value.showFooter
                )
            }
            is IdCaptureStep.PermissionOnboarding -> {
                // The granted callback sends PermissionGranted to the capture model, which moves
                // the flow on.
                PermissionOnboardingEntryPoint(
                    koinViewModel<PermissionViewModel>(parameters = { parametersOf(activity) }),
                    { model.onEvent(InitIdCaptureUiEvent.PermissionGranted) }
                )
            }
            is IdCaptureStep.Capture -> {
                // The selected ID type comes from the step value itself, not from the state's
                // selectedDocument.
                IdCaptureScreen(
                    model.screenNameHolder,
                    flowContext,
                    model,
                    step.selectedIdType,
                    activityActionsHandler,
                    audioPermissionHandler
                )
            }
            is IdCaptureStep.DigitalIdReview -> {
                // Reaching this step requires the state's pdfUri to be set, because it is
                // unwrapped with !!.
                ReviewDigitalIdScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    state.value.pdfUri!!,
                    state.value.showFooter
                )
            }
            is IdCaptureStep.UploadPfd -> {
                // Takes the PDF URI from the step and the upload progress from the state, so
                // progress updates recompose this screen.
                DigitalIdUploadScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    step.pdfUri,
                    state.value.uploadProgress
                )
            }
            // Matched by equality rather than with is, so this step is a single object.
            IdCaptureStep.DigitalIdProcessedSuccessfully -> {
                DigitalIdUploadSuccessScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    state.value.showFooter,
                    state.value.pdfUri
                )
            }
            is IdCaptureStep.UploadDigitalIdError -> {
                // Unlike the review step, this screen receives pdfUri as it stands, so it may be
                // null here.
                DigitalIdUploadErrorScreen(
                    model::onEvent,
                    activityActionsHandler.closeButtonHandlerOrNull(),
                    state.value.pdfUri,
                    state.value.showFooter
                )
            }
            else -> {}
        }
    }
}

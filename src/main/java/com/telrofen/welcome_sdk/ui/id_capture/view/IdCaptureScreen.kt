/*
 * Builds the document camera and resolves the capture view model, then starts that view model
 * against the host lifecycle and cleans it up when the screen leaves. It then renders the
 * collected state through CaptureScreenContent. CaptureScreenContent stacks its layers in a black
 * Box: preview, captured image, close button, instruction column and bottom button. Two private
 * helpers turn the state's descriptor into string resources and its bottom button into a label and
 * an event.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.FlowContext
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.id_capture.AudioPermissionHandler
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState.BottomButton
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState.Descriptor
import com.telrofen.welcome_sdk.ui.id_capture.createInfoModel
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import com.telrofen.welcome_sdk.views.composables.ActionButton
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf

/**
 * The capture of one document (written from IdCaptureModuleScreen's call and the capture view
 * model it runs): the module's camera, built for the screen's lifecycle with the document analysis,
 * and the capture view model from the module's definitions, which the screen starts and, when it
 * leaves, cleans up (the camera unbound).
 */
@Composable
internal fun IdCaptureScreen(
    screenNameHolder: StateHolder,
    flowContext: FlowContext,
    model: IdCaptureModuleViewModel,
    selectedIdType: IdScan.IdType,
    activityActionsHandler: ActivityActionsHandler,
    audioPermissionHandler: AudioPermissionHandler,
) {
    // The cast throws if there is no hosting activity or if it is not a ComponentActivity.
    val activity = LocalActivity.current as ComponentActivity
    val lifecycleOwner = LocalLifecycleOwner.current
    val koin = getKoin()
    // remember has no keys, so the camera is built once each time this composable enters
    // composition. It keeps the lifecycleOwner and analyzer captured at that moment, and
    // recompositions reuse it.
    val camera = remember {
        // getOrNull yields null when no DocumentAnalyzer can be resolved, and that null is passed
        // on to the camera definition as is.
        val analyzer = koin.getOrNull<DocumentAnalyzer> { parametersOf(DocumentAnalyzer.Config()) }
        // The qualifier selects the document-analysis camera definition, and the lifecycle owner
        // and analyzer go in as its parameters.
        koin.get<IncodeCamera<DocumentAnalysisEvent>>(IncodeCameraProvider.QUALIFIER_DOCUMENT_ANALYSIS) {
            parametersOf(lifecycleOwner, analyzer)
        }
    }
    // koinViewModel returns the instance already held by the current ViewModelStoreOwner when one
    // exists, so these parameters only take effect when the view model is first created.
    val viewModel = koinViewModel<IdCaptureViewModel>(parameters = {
        parametersOf(model.idScan, audioPermissionHandler, activity, flowContext, camera, selectedIdType, activityActionsHandler)
    })
    // Keyed on the view model instance: start runs once per instance. If the instance changes, the
    // old one's cleanup runs before the new one starts, and leaving composition also calls
    // cleanup.
    DisposableEffect(viewModel) {
        viewModel.start(lifecycleOwner.lifecycle)
        onDispose { viewModel.cleanup() }
    }
    val state by viewModel.state.collectAsState()
    // The camera's own preview view is passed down and embedded directly, so the camera, not this
    // screen, owns that View.
    CaptureScreenContent(state, viewModel.configs, viewModel::onEvent, camera.previewView)
}

/**
 * One state of the capture: the camera's preview (or the captured image), what to do now, the
 * analysis' progress and the step's button, whose click is the step's event.
 */
@Composable
internal fun CaptureScreenContent(
    uiState: CaptureUiState,
    configs: CaptureUIConfigs,
    onEvent: (IdCaptureUiEvent) -> Unit,
    view: View,
) {
    // Children of the Box draw in declaration order, so later layers sit on top and black shows
    // wherever no preview or image covers the screen.
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The preview and the captured image have separate conditions, so both can be present,
        // with the image drawn over the preview.
        if (uiState.showCameraPreview) {
            // The factory returns the existing view instead of creating one, so the same camera
            // view is reused.
            AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
        }
        // With no captured image nothing is drawn. ContentScale.Fit keeps the whole image visible,
        // letterboxed on the black background.
        uiState.capturedImage?.let {
            Image(it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        // Whether the close button appears comes from the configs, not from the changing UI state.
        if (configs.canShowCloseButton) {
            IncodeCloseButton(color = IncodeTheme.colorScheme.iconInvert, enabled = true) { onEvent(IdCaptureUiEvent.CloseClicked) }
        }
        // statusBarsPadding keeps the instructions below the status bar before the extra 48dp top
        // margin is added.
        Column(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(top = 48.dp, start = 24.dp, end = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each resource id becomes one centred white line, and an empty list shows no text at
            // all.
            instructions(uiState).forEach {
                Text(
                    text = stringResource(it),
                    textAlign = TextAlign.Center,
                    style = IncodeTheme.typography.body.copy(color = Color.White),
                )
            }
            // The bar appears either while the descriptor is Analyzing or whenever showLoader is
            // set. Its fill is read from analyzingProgress through the lambda.
            if (uiState.descriptor == Descriptor.Analyzing || uiState.showLoader) {
                LinearProgressIndicator(
                    progress = { uiState.analyzingProgress },
                    modifier = Modifier.padding(top = 16.dp),
                )
            }
        }
        // A null bottomButton shows no button. Otherwise buttonOf supplies both the label and the
        // event the click sends.
        uiState.bottomButton?.let { button ->
            val (text, event) = buttonOf(button)
            ActionButton(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 32.dp),
                onClick = { onEvent(event) },
                text = stringResource(text),
            )
        }
    }
}

/** What the screen says in [state]: the step's instruction and, while scanning, what comes next. */
private fun instructions(state: CaptureUiState): List<Int> = when (state.descriptor) {
    Descriptor.Analyzing -> listOf(R.string.onboard_sdk_id_capture_analyzing)
    // These three descriptors all show the same successfully processed text.
    Descriptor.ScanTheBack, Descriptor.ScanTheFront, Descriptor.Success -> listOf(R.string.onboard_sdk_id_capture_successfully_processed)
    Descriptor.FlipId -> listOf(R.string.onboard_sdk_id_capture_flip_id)
    Descriptor.ErrorWrongIdSideFront -> listOf(R.string.onboard_sdk_id_capture_wrong_side_front)
    Descriptor.ErrorWrongIdSideBack -> listOf(R.string.onboard_sdk_id_capture_wrong_side_back)
    Descriptor.Error -> listOf(R.string.onboard_sdk_id_capture_error)
    // ReviewPhoto and CaptureTaken show no text. Every other descriptor falls back to the info
    // model for the frame's document type, where listOfNotNull drops a missing primary or
    // secondary text, so zero to two lines appear.
    Descriptor.ReviewPhoto, Descriptor.CaptureTaken -> emptyList()
    else -> createInfoModel(state.captureFrameSpec.documentType).let { listOfNotNull(it.primaryText, it.secondaryText) }
}

/**
 * The when has no else branch, so it compiles only while every BottomButton value has a branch
 * here. ReviewPhoto and Continue share the continue label but send different events.
 */
private fun buttonOf(button: BottomButton): Pair<Int, IdCaptureUiEvent> = when (button) {
    BottomButton.ManualCapture -> R.string.onboard_sdk_id_capture_help_manual_photo_button_text to IdCaptureUiEvent.ManualCaptureClicked
    BottomButton.ReviewPhoto -> R.string.onboard_sdk_btn_continue to IdCaptureUiEvent.ReviewPhotoContinueClicked
    BottomButton.Continue -> R.string.onboard_sdk_btn_continue to IdCaptureUiEvent.ContinueClicked
    BottomButton.RetakeScan -> R.string.onboard_sdk_id_capture_common_issues_try_again_button to IdCaptureUiEvent.RetakeScanClicked
    BottomButton.ScanTheBack -> R.string.onboard_sdk_id_capture_scan_the_back to IdCaptureUiEvent.ScanTheBackClicked
    BottomButton.ScanTheFront -> R.string.onboard_sdk_id_capture_scan_the_front to IdCaptureUiEvent.ScanTheFrontClicked
}

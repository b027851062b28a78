/*
 * Runs the government ID step as a chain of states kept in the saved state handle. Each state
 * change reaches render, which publishes the screen to show and, for the finalizing and submit
 * states, also starts a worker. The path runs from ID class choice, to camera, to finalizing
 * (analysis), to review. Review then returns to the camera for the next part, or leads to submit.
 * Camera errors and the submit answer are handed out as outputs. The camera and the coroutine
 * scope are shared by capture and close.
 */
package com.jalrador.sdk2.inquiry.governmentid.persona_workflow

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.camera2.CameraController
import app.connection.CaptureUi.CaptureUiEvents
import app.connection.CaptureUi.GovernmentIdStepProps
import app.connection.ConnectionState
import app.connection.GovIdAnalyzeWorker
import app.connection.ImageRequest
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import workflow2.Worker2
import workflow2.Workflow2
import java.io.File

/**
 * The government ID step: the rider chooses an ID class (one the server offers alone is chosen
 * at once), then captures each of its parts with the camera; each capture is read and checked
 * against its part's rules (a refused one stays on the camera with the refusal's hint) and shown
 * for review, and once every part is kept the captures and what was read from them are handed in.
 * Its state lives in the saved state handle; [rendering] is the screen to show, [output] what it
 * hands back to the inquiry.
 */
internal class PersonaWorkflowScope(
    private val props: GovernmentIdStepProps,
    savedStateHandle: SavedStateHandle,
    val context: Context,
    private val camera: CameraController,
    private val analyzeWorkerFactory: GovIdAnalyzeWorker.Factory,
    private val apiHelper: InquiryApiHelper,
    private val coroutineScope: CoroutineScope,
) : Workflow2<GovernmentIdStepProps, ConnectionState, CaptureUiEvents, PersonaWorkflowScope.Rendering>(null, savedStateHandle, coroutineScope) {

    /**
     * Lets the fragment supply the context, camera, worker factory and coroutine scope, leaving
     * only the handle and props per creation.
     */
    fun interface Factory {
        fun create(handle: SavedStateHandle, action: GovernmentIdStepProps): PersonaWorkflowScope
    }

    /** The screens of the step. */
    sealed class Rendering {
        class SelectIdClass(
            val title: String?,
            val idClasses: List<NextStep.GovernmentId.IdClass>,
            val onSelected: (NextStep.GovernmentId.IdClass) -> Unit,
        ) : Rendering()

        class Camera(val title: String?, val hint: String?, val buttonText: String?, val onCapture: () -> Unit) : Rendering()

        class Review(
            val title: String?,
            val imagePath: String,
            val retakeText: String?,
            val confirmText: String?,
            val onRetake: () -> Unit,
            val onConfirm: () -> Unit,
        ) : Rendering()

        class Processing(val title: String?) : Rendering()
    }

    /**
     * All texts come from the step's server localizations; any of them may be null.
     */
    private val texts = props.localizations

    /**
     * onStateChanged is set before any updateState, so the very first state is already rendered. A
     * null state renders nothing.
     */
    init {
        adapter.onStateChanged = { state -> state?.let(::render) }
        // The camera is prepared before any screen can trigger a capture.
        camera.prepare()
        val restored = adapter.state
        if (restored != null) {
            // A restored finalizing or submit state goes through render again, which starts its
            // worker again.
            render(restored)
        } else {
            // A single offered class skips the choice and goes to its first part with no captures.
            // With zero or several classes, the selection screen shows, and with zero it has no
            // buttons.
            updateState(props.idClasses.singleOrNull()?.let { ConnectionState.ConnectedState(it, 0, emptyList()) } ?: ConnectionState.SelectIdClassState)
        }
    }

    /**
     * Maps a state to its screen; the worker states start their work here and show a spinner
     * meanwhile.
     */
    private fun render(state: ConnectionState) {
        // In review, confirm appends the image and picks the next state. With two parts, partIndex
        // 0 gives 1 < 2, so the camera moves to part 1; partIndex 1 gives 2 < 2, which is false,
        // so the step goes to submit. Retake drops the image and returns to the camera for the
        // same part, with no hint.
        rendering.value = when (state) {
            // A tap counts only while the state is still selection; a tap after a class is chosen
            // changes nothing.
            ConnectionState.SelectIdClassState -> Rendering.SelectIdClass(texts.selectPageTitle, props.idClasses) { idClass ->
                if (adapter.state == ConnectionState.SelectIdClassState) updateState(ConnectionState.ConnectedState(idClass, 0, emptyList()))
            }
            is ConnectionState.ConnectedState -> Rendering.Camera(
                texts.capturePageTitles[state.idClass.parts[state.partIndex].side], state.hint, texts.captureButton,
            ) { capture(state) }
            is ConnectionState.FinalizingState -> {
                // partIndex indexes the chosen class's parts; that part's rules are what the
                // analyzer checks the image against.
                val part = state.idClass.parts[state.partIndex]
                // If accepted, the image gains the extraction and moves to review. If refused, the
                // camera returns for the same part, keeping the earlier captures and showing the
                // barcode hint.
                adapter.runningWorker(analyzeWorkerFactory.create(state.image, part.rules)) { analysis ->
                    when (analysis) {
                        is GovIdAnalyzeWorker.Analysis.Accepted -> updateState(
                            ConnectionState.ReviewState(state.idClass, state.partIndex, state.captures, state.image.copy(extraction = analysis.extraction)),
                        )
                        is GovIdAnalyzeWorker.Analysis.Refused ->
                            updateState(ConnectionState.ConnectedState(state.idClass, state.partIndex, state.captures, texts.barcodeNotFoundHint))
                    }
                }
                // No title here, so the fragment shows only a progress bar.
                Rendering.Processing(null)
            }
            is ConnectionState.ReviewState -> Rendering.Review(
                texts.reviewPageTitle, state.image.path, texts.retakeButton, texts.confirmButton,
                onRetake = { updateState(ConnectionState.ConnectedState(state.idClass, state.partIndex, state.captures)) },
                onConfirm = {
                    val captures = state.captures + state.image
                    updateState(
                        if (state.partIndex + 1 < state.idClass.parts.size) ConnectionState.ConnectedState(state.idClass, state.partIndex + 1, captures)
                        else ConnectionState.SubmitState(state.idClass, captures),
                    )
                },
            )
            is ConnectionState.SubmitState -> {
                // Any loaded answer ends the step as Finished whatever its next step, and an error
                // answer ends it with that cause.
                adapter.runningWorker(SubmitWorker(state)) { answer ->
                    when (answer) {
                        is InquiryApiHelper.InquiryState.Loaded -> emitOutput(CaptureUiEvents.Finished)
                        is InquiryApiHelper.InquiryState.Error -> emitOutput(CaptureUiEvents.Error(answer.cause))
                    }
                }
                // Shows the processing title from the localizations above the spinner.
                Rendering.Processing(texts.processingTitle)
            }
        }
    }

    /** Takes the part's picture, unless the camera screen has been left meanwhile. */
    private fun capture(state: ConnectionState.ConnectedState) {
        // Runs in the scope's coroutine scope, so close cancels a capture that is still pending.
        coroutineScope.launch {
            // A tap whose camera screen was replaced before this coroutine ran takes no picture.
            if (adapter.state != state) return@launch
            // A failed picture ends the step with a camera error that carries only the failure's
            // message.
            camera.takePicture()
                .onSuccess { file ->
                    val side = state.idClass.parts[state.partIndex].side
                    // The new image carries the part's side and file path, but no extraction until
                    // analysis accepts it.
                    updateState(ConnectionState.FinalizingState(state.idClass, state.partIndex, state.captures, ImageRequest(side, file.path)))
                }
                .onFailure { emitOutput(CaptureUiEvents.Error(InternalErrorInfo.CameraErrorInfo(it.message))) }
        }
    }

    /** Hands in the ID class, each side's picture and what was read from them. */
    private inner class SubmitWorker(private val state: ConnectionState.SubmitState) : Worker2<InquiryApiHelper.InquiryState> {
        /**
         * Emits exactly one state: the server's answer to the transition.
         */
        override fun run(): Flow<InquiryApiHelper.InquiryState> = flow {
            val extractions = JSONArray().apply {
                // Only captures that have an extraction go in. For example, two captures where
                // only one was read give a one-entry array.
                state.captures.mapNotNull { it.extraction }.forEach { put(JSONObject().put("type", it.type).put("value", it.value)) }
            }
            // The meta holds the class key and the extractions. Each capture's file is sent under
            // its side's part name, for example front.
            emit(
                apiHelper.transition(
                    props.inquiryId, props.sessionToken, props.fromStep,
                    JSONObject().put("idClass", state.idClass.idClassKey).put("extractions", extractions),
                    state.captures.map { InquiryApiHelper.partName(it.side) to File(it.path) },
                ),
            )
        }
    }

    /** Ends the step: the camera and every worker stop. */
    fun close() {
        // The camera is released first; after this, a capture coroutine must not use it.
        camera.destroy()
        // Cancels the scope that capture coroutines use and that was handed to the base class.
        coroutineScope.cancel()
    }
}

package com.jalrador.sdk2.inquiry.selfie.selfieStep

import androidx.lifecycle.SavedStateHandle
import app.camera2.CameraController
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.SelfieCapture
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow.SelfieCaptureMode
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow.SelfieOutput
import com.jalrador.sdk2.inquiry.selfie.SelfieState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import selfiepose.Pose
import workflow2.Worker2
import workflow2.Workflow2
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The selfie step: the rider takes a selfie of each pose the server asks for, in order, and once
 * every pose is taken the selfies are handed in, each under its pose. Its state lives in the saved
 * state handle; [rendering] is the screen to show, [output] what it hands back to the inquiry.
 */
internal class SelfieStepStateManager(
    private val props: SelfieCaptureMode,
    savedStateHandle: SavedStateHandle,
    private val camera: CameraController,
    private val apiHelper: InquiryApiHelper,
    private val coroutineScope: CoroutineScope,
) : Workflow2<SelfieCaptureMode, SelfieState, SelfieOutput, SelfieStepStateManager.Rendering>(null, savedStateHandle, coroutineScope) {

    /** The screens of the step. */
    sealed class Rendering {
        class Camera(val title: String?, val buttonText: String?, val onCapture: () -> Unit) : Rendering()

        class Processing(val title: String?) : Rendering()
    }

    private val texts = props.localizations

    /** Set while a picture is being taken, so that only one is taken at a time. */
    private val capturing = AtomicBoolean(false)

    init {
        adapter.onStateChanged = { state -> state?.let(::render) }
        camera.prepare()
        adapter.state?.let(::render) ?: updateState(SelfieState.Capture(0, emptyList()))
    }

    private fun render(state: SelfieState) {
        rendering.value = when (state) {
            is SelfieState.Capture -> Rendering.Camera(texts.poseTitles[props.poses[state.poseIndex].pose], texts.captureButton) { capture(state) }
            is SelfieState.Submit -> {
                adapter.runningWorker(SubmitWorker(state)) { answer ->
                    when (answer) {
                        is InquiryApiHelper.InquiryState.Loaded -> emitOutput(SelfieOutput.Finished)
                        is InquiryApiHelper.InquiryState.Error -> emitOutput(SelfieOutput.Error(answer.cause))
                    }
                }
                Rendering.Processing(texts.processingTitle)
            }
        }
    }

    /** Takes the pose's selfie, unless its screen has been left meanwhile. */
    private fun capture(state: SelfieState.Capture) {
        coroutineScope.launch {
            if (adapter.state != state || !capturing.compareAndSet(false, true)) return@launch
            try {
                camera.takePicture()
                    .onSuccess { file ->
                        val poseInfo = props.poses[state.poseIndex]
                        val selfie = SelfieCapture.SelfieImage(
                            file.path, SelfieCapture.CaptureMethod.MANUAL, Pose.valueOf(poseInfo.pose!!.name), System.currentTimeMillis(), poseInfo.token,
                        )
                        val captures = state.captures + selfie
                        updateState(if (state.poseIndex + 1 < props.poses.size) SelfieState.Capture(state.poseIndex + 1, captures) else SelfieState.Submit(captures))
                    }
                    .onFailure { emitOutput(SelfieOutput.Error(InternalErrorInfo.CameraErrorInfo(it.message))) }
            } finally {
                capturing.set(false)
            }
        }
    }

    /** Hands in each pose's selfie as selfie_POSE. */
    private inner class SubmitWorker(private val state: SelfieState.Submit) : Worker2<InquiryApiHelper.InquiryState> {
        override fun run(): Flow<InquiryApiHelper.InquiryState> = flow {
            emit(
                apiHelper.transition(
                    props.inquiryId, props.sessionToken, props.fromStep, JSONObject(),
                    state.captures.map { "selfie_${it.pose.name.lowercase()}" to File(it.absoluteFilePath) },
                ),
            )
        }
    }

    /** Ends the step: the camera and every worker stop. */
    fun close() {
        camera.destroy()
        coroutineScope.cancel()
    }
}

/*
 * Builds the next selfie-flow state from a CameraProperties value and hands it to manager.b
 * through updateState. When manager.j(config) returns CaptureSource.Stream, it logs a LOADING
 * event tagged "webrtc" and moves to a q_2.q_3 state. Any other source calls tracker.b with
 * wf.state and then picks q_2.a_2, q_2.m_2 or q_2.l_2 from config.E and the first pose. Every
 * branch carries over the poses, form state and mirroring flag from state, plus the startTimestamp
 * given at construction.
 */
package app.controller

import app.camera2.CameraProperties
import app.capture.CaptureSource
import app.selfie.pose.Pose
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureStateEventData

/**
 * Implements (CameraProperties) -> Unit, so an instance can be passed anywhere a plain function of
 * that type is expected; all inputs other than the camera properties are fixed at construction.
 */
internal class CameraPropertiesHandler(
    private val manager: SelfieStepStateManager,
    private val config: u_2.b_2,
    private val state: q_2.p_2,
    private val startTimestamp: Long,
) : (CameraProperties) -> Unit {

    override fun invoke(cameraProperties: CameraProperties) {
        val tracker = manager.p
        // tracker.d is cleared before the branch is chosen, so it is null on the stream path and
        // the non-stream path alike.
        tracker.d = null

        val captureSource = manager.j(config)
        val wf = manager.b
        val poses = state.d
        val formState = state.g
        val isMirrored = state.h
        val cameraConfig = config.A

        // Only the Stream source logs the loading event; every other CaptureSource value takes the
        // else branch.
        if (captureSource == CaptureSource.Stream) {
            tracker.b.logSelfieCaptureStateEvent(
                SelfieCaptureStateEventData(
                    SelfieCaptureState.LOADING,
                    "webrtc",
                    null,
                ),
            )
            wf.updateState(
                q_2.q_3(
                    config.x.d,
                    cameraProperties,
                    startTimestamp,
                    SelfieFlowUtils.getCurrentFrameProvider(wf, false),
                    poses,
                    cameraConfig,
                    true,
                    formState,
                    isMirrored,
                ),
            )
        } else {
            tracker.b(wf.state)
            // poses.first() throws NoSuchElementException when state.d is empty, so the non-stream
            // path needs at least one pose.
            val firstPose = poses.first().pose
            // config.E is checked first, so q_2.a_2 is chosen even when the first pose is Center.
            val newState: q_2 = if (config.E) {
                val frameProvider = SelfieFlowUtils.getCurrentFrameProvider(wf, false)
                q_2.a_2(
                    startTimestamp,
                    formState,
                    cameraProperties,
                    cameraConfig,
                    frameProvider,
                    emptyList(),
                    poses,
                    isMirrored,
                    true,
                )
            } else if (firstPose == Pose.Center) {
                // Only the Center branch reads the clock, passing the current time next to the
                // original startTimestamp.
                val currentTimeMillis = System.currentTimeMillis()
                q_2.m_2(
                    null,
                    0.0f,
                    null,
                    poses,
                    null,
                    currentTimeMillis,
                    startTimestamp,
                    cameraProperties,
                    SelfieFlowUtils.getCurrentFrameProvider(wf, false),
                    cameraConfig,
                    formState,
                    isMirrored,
                    false,
                    163,
                )
            } else {
                val frameProvider = SelfieFlowUtils.getCurrentFrameProvider(wf, false)
                q_2.l_2(
                    startTimestamp,
                    formState,
                    cameraProperties,
                    cameraConfig,
                    frameProvider,
                    emptyList(),
                    poses,
                    true,
                    isMirrored,
                )
            }
            // updateState runs once, with whichever of the three states was chosen.
            wf.updateState(newState)
        }
    }
}

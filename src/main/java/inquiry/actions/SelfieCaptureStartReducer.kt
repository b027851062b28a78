/*
 * This picks the first capture state when a selfie step starts and installs it through the
 * workflow action updater. The use case's capture method decides between a streamed capture and
 * local capture. Local capture then becomes manual, center-pose or pose capture, based on the mode
 * flags and the first configured pose. The constructor values supply the config, camera
 * properties, poses and start time that every resulting state carries.
 */
package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.camera2.CameraProperties
import capture.CaptureMethod
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureHelper
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureUseCase
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureStateEventData
import facedetection.PoseDirection

/**
 * startTime is passed into whichever state gets built.
 */
public class SelfieCaptureStartReducer(

  val selfieUseCase: SelfieCaptureUseCase,

  val selfieUseCaseArgs: SelfieCaptureUseCase.SelfieCaptureMode,

  val selfieState: SelfieCaptureResult.SelfieFrameState,

  val sessionInfo: CameraProperties,

  val startTime: Long

): (WorkflowAction<*, *, *>.Updater) -> Unit {

  public override fun invoke(o: WorkflowAction<*, *, *>.Updater) {
    val scope: WorkflowAction<*, *, *>.Updater = o
    val tracker = selfieUseCase.tracker
    // Only Stream takes the streaming path; every other capture method goes to the local branch.
    when(selfieUseCase.captureMethod(selfieUseCaseArgs)) {
        CaptureMethod.Stream ->  {
          // Streamed capture runs over WebRTC
          val data = SelfieCaptureStateEventData(SelfieCaptureState.LOADING, "webrtc", null)
          tracker.logger.logSelfieCaptureStateEvent(data)
          // The config key identifies the stream, and the pose list and camera config come from
          // the frame state.
          scope.state = SelfieCaptureResult.StreamCapture(
            selfieUseCaseArgs.config.key,
            sessionInfo,
            startTime,
            SelfieCaptureHelper.backState(scope, false),
            selfieState.poses,
            selfieUseCaseArgs.clientMode,
            true,
            selfieState.cameraConfig,
            selfieState.debugEnabled,
          )
        }
        else ->  {
          // This logs the state being left, read before scope.state is replaced.
          tracker.logState(scope.state)
          // first() throws NoSuchElementException on an empty pose list, and it runs even when
          // manual capture will be chosen.
          val firstDirection = selfieState.poses.first().direction

          // Manual capture takes priority over pose direction. For example, useManualCapture true
          // with a first pose of Center still gives ManualCapture. Without manual capture, a
          // Center first pose gives CenterPoseCapture, and any other direction gives PoseCapture.
          val nextState: SelfieCaptureResult = when {
            selfieUseCaseArgs.useManualCapture -> {
              SelfieCaptureResult.ManualCapture(
                startTime,
                selfieState.cameraConfig,
                sessionInfo,
                selfieUseCaseArgs.clientMode,
                SelfieCaptureHelper.backState(scope, false),
                emptyList(),
                selfieState.poses,
                selfieState.debugEnabled,
                true,
              )
            }
            firstDirection == PoseDirection.Center -> {
              // This starts with no failure reason, score 0, no bounds, no selfies and
              // faceDetected false. The current wall-clock time is the capture start, and the
              // constructor's startTime is the selfie capture start.
              SelfieCaptureResult.CenterPoseCapture(
                null,
                0f,
                null,
                selfieState.poses,
                null,
                System.currentTimeMillis(),
                startTime,
                sessionInfo,
                SelfieCaptureHelper.backState(scope, false),
                selfieUseCaseArgs.clientMode,
                selfieState.cameraConfig,
                selfieState.debugEnabled,
                false,
              )
            }
            else -> {
              // This starts with an empty list, unlike center-pose capture, which keeps its
              // selfies in a separate null field.
              SelfieCaptureResult.PoseCapture(
                startTime,
                selfieState.cameraConfig,
                sessionInfo,
                selfieUseCaseArgs.clientMode,
                SelfieCaptureHelper.backState(scope, false),
                emptyList(),
                selfieState.poses,
                true,
                selfieState.debugEnabled,
              )
            }
          }

          scope.state = nextState
        }
    }
  }

}

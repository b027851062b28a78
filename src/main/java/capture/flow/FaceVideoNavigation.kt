/*
 * Rx action that navigates to the face video screen with a recorded video path and its performed
 * liveness challenges, such as the pair that LivenessResultMapper produces.
 */
package capture.flow

import app.coroutines.util.FaceVideoScreenRequest
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges
import io.reactivex.rxjava3.functions.Action

class FaceVideoNavigation(
    val host: CaptureFlowCoordinator,
    val faceUploadVideo: Pair<String, LivenessPerformedChallenges>,
    val enabled: Boolean,
) : Action {
    override fun run() {
        // The pair's first element is the video path and its second the challenges, while enabled
        // becomes startFaceCaptureOnDemand.
        host.navigator.navigateTo(
            FaceVideoScreenRequest(
                videoPath = faceUploadVideo.first,
                performedChallenges = faceUploadVideo.second,
                startFaceCaptureOnDemand = enabled
            )
        )
    }
}

/*
 * Rx mapping function that reduces a Completed liveness capture result to a pair of its video path
 * and performed challenges.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen
import io.reactivex.rxjava3.functions.Function

object LivenessResultMapper : Function<Any, Any> {
    override fun apply(value: Any): Any {
        // Other result types throw ClassCastException, so completed results have to be filtered
        // first.
        val completed = value as LivenessCaptureScreen.LivenessCaptureResult.Completed
        val videoPath = completed.videoPath
        val performedChallenges = completed.performedChallenges
        return videoPath to performedChallenges
    }
}

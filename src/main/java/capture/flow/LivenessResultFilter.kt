/*
 * A reusable predicate whose integer type picks which of two completion types it accepts. Callers
 * use the two shared instances in the companion object.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen
import io.reactivex.rxjava3.functions.Predicate

class LivenessResultFilter(
    val type: Int
) : Predicate<Any> {

    /**
     * Type 0 matches a completed capture-flow event, and any other type matches a completed
     * liveness capture result.
     */
    override fun test(o: Any) = when (type) {
        0 -> o is CaptureFlowEvent.Completed
        else -> o is LivenessCaptureScreen.LivenessCaptureResult.Completed
    }

    companion object {
        /**
         * Use this instance to detect the end of the whole capture flow.
         */
        val CAPTURE_FILTER = LivenessResultFilter(0)
        /**
         * Use this instance to detect a completed liveness capture.
         */
        val LIVENESS_COMPLETED_FILTER = LivenessResultFilter(1)
    }
}

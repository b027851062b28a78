/*
 * Turns a captured file path into an h_2.b_2 record marked MANUAL, stamped with the current time,
 * the constructor's pose and tracker.token. It then lets manager.g combine that record with the
 * stored state and the annotated flag, and applies the result through manager.b.updateState.
 */
package app.controller

import app.selfie.pose.Pose
import app.selfie.tracking.PoseTracker
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2

internal class CaptureResultHandler(
    private val tracker: PoseTracker,
    private val pose: Pose,
    private val manager: SelfieStepStateManager,
    private val state: q_2.b_2,
) : (String, Boolean) -> Unit {

    override fun invoke(path: String, annotated: Boolean) {
        val captured = h_2.b_2(
            path,
            h_2.a_2.MANUAL,
            pose,
            System.currentTimeMillis(),
            tracker.token,
        )
        val wf = manager.b
        wf.updateState(
            manager.g(
                wf,
                state,
                captured,
                annotated,
            ),
        )
    }
}

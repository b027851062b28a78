/*
 * Loads one pose by index and, on success, swaps it into the current PosesReady state; a failed
 * lookup goes to the manager's error handler.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult

data class RenderAcquireNextPose(
    private val manager: SelfieStepStateManager,
    private val poseIndex: Int
) {
    suspend operator fun invoke() {
        manager.poseManager.getPose(poseIndex)
            .onSuccess { poseInfo ->
                val updatedState = manager.adapter.state as? SelfieCaptureResult.PosesReady
                if (updatedState != null) {
                    manager.adapter.updateState(
                        manager.createState(
                            manager.adapter,
                            updatedState.copy(showPreloadingMessage = false, poses = listOf(poseInfo)),
                            null,
                            null,
                        )
                    )
                }
            }
            .onFailure { manager.handleError(it) }
    }
}

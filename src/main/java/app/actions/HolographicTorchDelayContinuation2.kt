/*
 * Suspend lambda that, when run, reads the capture config, camera properties and pending capture
 * from the torch-delay state. It passes them, with the step props, workflow adapter and mode
 * resolver, to the renderer's handleCapturedPhoto. invoke first calls create to get a fresh copy
 * bound to the given continuation, then runs invokeSuspend on that copy, so one instance can be
 * started more than once.
 */
package app.actions

import Gw.h_2
import app.connection.CaptureUi
import app.connection.ConnectionState
import kotlin.coroutines.Continuation
import app.ui.lambdas.VideoCaptureModeResolver
import workflow2.WorkflowContextAdapter

// Suspend body run after the holographic torch delay; it hands the pending capture back to the renderer.
class HolographicTorchDelayContinuation2(
    val renderer: GovIdCaptureRenderer,
    val stepParams: CaptureUi.GovernmentIdStepProps,
    val stepState: ConnectionState.TorchDelayState,
    val flow: WorkflowContextAdapter<ConnectionState>,
    val handler: VideoCaptureModeResolver,
    continuation: Continuation<in HolographicTorchDelayContinuation2>?
) : h_2(1, continuation as Continuation<Any?>?), Function1<Continuation<Unit>, Any?> {
    override fun invoke(p1: Continuation<Unit>): Any? =
        (create(p1) as HolographicTorchDelayContinuation2).invokeSuspend(Unit)

    /**
     * Copies all five captured values into the new instance; only the continuation differs.
     */
    override fun create(continuation: Continuation<*>): Continuation<Unit> =
        HolographicTorchDelayContinuation2(
            renderer,
            stepParams,
            stepState,
            flow,
            handler,
            continuation as Continuation<HolographicTorchDelayContinuation2>
        ) as Continuation<Unit>

    public override fun invokeSuspend(result: Any?): Any? {
        val config = stepState.captureConfig
        val fallback = stepState.cameraProperties
        val request = stepState.pendingCapture
        // The call's result is not returned; the body completes with Unit and never returns a
        // suspension marker.
        renderer.handleCapturedPhoto(
            stepParams,
            stepState,
            flow,
            config,
            handler,
            fallback,
            request
        )
        return Unit
    }
}

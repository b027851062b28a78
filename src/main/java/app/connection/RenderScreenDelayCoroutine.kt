/*
 * Coroutine body that unbinds the camera, resets the workflow's camera state and then sends an
 * action built from the captured state through the render context. Like RenderCoroutine, it keeps
 * a label so it can resume after unbind suspends. Label 0 starts the unbind, label 1 rethrows any
 * failure from the resumed result, and any other label is an error. The action is sent only after
 * the reset, so it is never sent while unbind is pending or after unbind failed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.callbacks.ActionDispatcherCallback
import app.camera2.CameraHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(f = "GovernmentIdWorkflow.kt", l = [774], m = "invokeSuspend", c = "com.jalrador.sdk2.inquiry.governmentid.GovernmentIdWorkflow\$renderScreen\$24")
class RenderScreenDelayCoroutine(
    val workflow: CaptureUi,
    val renderContext: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
    val state: OysterTheme,
    continuation: Continuation<RenderScreenDelayCoroutine>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), (Any?, Any?) -> Any? {

    var label: Int = 0

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        RenderScreenDelayCoroutine(workflow, renderContext, state, completion as Continuation<RenderScreenDelayCoroutine>)

    /**
     * Each call creates a new instance, so every run starts at label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as CoroutineScope, p2 as Continuation<*>) as RenderScreenDelayCoroutine)
        .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                result.getOrThrow()
                val helper = CameraHelper

                val context = workflow.context

                // Updated first, so that resumption skips the unbind and continues to the reset
                // and the send.
                label = 1
                if (helper.unbind(context, this) === suspended) {
                    return suspended
                }
            }

            1 -> {
                result.getOrThrow()
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        workflow.cameraState.reset()

        renderContext.actionSink.send(workflow.action("", ActionDispatcherCallback(state, 23)))

        return Unit
    }
}

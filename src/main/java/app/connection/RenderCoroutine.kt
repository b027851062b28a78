/*
 * Coroutine body that unbinds the camera from the workflow's context and then resets the
 * workflow's camera state. It is a resumable state machine: label 0 is the first run, and label 1
 * is the resumption after unbind suspended. The reset runs only once unbind has finished, either
 * straight away or after resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connection

import app.camera2.CameraHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(f = "GovernmentIdWorkflow.kt", l = [157], m = "invokeSuspend", c = "com.jalrador.sdk2.inquiry.governmentid.GovernmentIdWorkflow\$render\$2")
class RenderCoroutine(
    val workflow: CaptureUi,
    continuation: Continuation<RenderCoroutine>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), (Any?, Any?) -> Any? {

    var label: Int = 0

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        RenderCoroutine(workflow, completion as Continuation<RenderCoroutine>)

    /**
     * Each invocation builds a fresh instance bound to the given continuation and starts it with a
     * successful Unit result, so every run begins at label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(
        p1 as CoroutineScope,
        p2 as Continuation<*>
    ) as RenderCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val q = workflow

        when (label) {
            0 -> {
                result.getOrThrow()
                val helper = CameraHelper

                val context = q.context

                // Set before the call so that a resume after suspension enters branch 1 instead of
                // unbinding again.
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

        q.cameraState.reset()

        return Unit
    }
}

/*
 * Coroutine body that sends a single action, built from the capture workflow, through the render
 * context's action sink. It never suspends, so invokeSuspend checks the incoming result, sends and
 * returns Unit in one pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import app.workflowactions.WorkflowAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(f = "GovernmentIdWorkflow.kt", l = [], m = "invokeSuspend", c = "com.jalrador.sdk2.inquiry.governmentid.GovernmentIdWorkflow\$render\$3")
class RenderSendCoroutine(
    val renderContext: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
    val workflow: CaptureUi,
    continuation: Continuation<RenderSendCoroutine>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), (Any?, Any?) -> Any? {

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        RenderSendCoroutine(renderContext, workflow, completion as Continuation<RenderSendCoroutine>)

    /**
     * Creates a fresh instance for the given continuation and runs it straight away.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(
        p1 as CoroutineScope,
        p2 as Continuation<*>
    ) as RenderSendCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val sink = renderContext.actionSink
        val q = workflow
        sink.send(
            q.action("", WorkflowAction(q, 18))
        )

        return Unit
    }
}

/*
 * Coroutine body run for the screen that selects the ID class automatically when the props offer
 * exactly one ID config. It has no suspension point, so one call of invokeSuspend runs it to the
 * end and no label is kept. With zero configs, or with several, it returns without doing anything.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.collections.CollectionUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(f = "GovernmentIdWorkflow.kt", l = [], m = "invokeSuspend", c = "com.jalrador.sdk2.inquiry.governmentid.GovernmentIdWorkflow\$renderScreen\$1")
class RenderScreenCoroutine(
    val state: CaptureUi.Props,
    val workflowState: OysterTheme,
    val workflow: CaptureUi,
    val workflowStateRender: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
    continuation: Continuation<RenderScreenCoroutine>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), (Any?, Any?) -> Any? {

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        RenderScreenCoroutine(state, workflowState, workflow, workflowStateRender, completion as Continuation<RenderScreenCoroutine>)

    /**
     * A fresh instance is created for each invocation and is run at once with a successful Unit
     * result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as CoroutineScope, p2 as Continuation<*>) as RenderScreenCoroutine)
        .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val props = state
        // With only one id class available it is selected right away.
        if (props.idConfigs.size == 1) {
            // This is the same selectIdClass call that SelectIdClassHandler makes with a supplied
            // config, except that the last argument is false here instead of true.
            CaptureUi.selectIdClass(workflowState, workflow, workflowStateRender, props, CollectionUtils.single(props.idConfigs), false)
        }
        return Unit
    }
}

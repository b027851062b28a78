/*
 * Bundles three callbacks, selected by caseIndex. Two of them send a workflow action through a
 * render context's action sink, and one sets up lifecycle observation for a Compose
 * DisposableEffect. In cases 0 and 1, listener, callback and param hold the render context, the
 * controller or selfie workflow, and the case's data. In case 2 they hold the event handler, the
 * LifecycleOwner and the scope extension.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import kotlin.jvm.internal.Ref
import lifecycleeffect.EffectLifecycleObserver
import lifecycleeffect.LifecycleEffect
import lifecycleeffect.SimpleLifecycleScopeExtension
import nfcactions.NfcScanLambda
import selfieactions.SelfieLambda

/**
 * Merged callbacks; [caseIndex] selects the behaviour:
 *
 *   0 — applies the NFC scan component to the state and sends the follow-up action.
 *
 *   1 — sends the selfie follow-up action.
 *
 *   2 — registers a lifecycle observer for a DisposableEffect and returns its dispose result.
 */
class LifecycleEffectLambda : Function1<Any?, Any> {

    val caseIndex: Int
    val listener: Any?
    val callback: Any?
    val param: Any?

    constructor(
        renderContext: StatefulWorkflow<*, *, *, *>.RenderContext,
        selfie: u_2,
        result: q_2.q_3,
    ) {
        caseIndex = 1
        listener = renderContext
        callback = selfie
        param = result
    }

    constructor(
        callback: Any?,
        param: Any?,
        listener: Any?,
        caseIndex: Int,
    ) {
        // This constructor takes caseIndex last, while the typed constructor above always sets 1.
        this.caseIndex = caseIndex
        this.callback = callback
        this.param = param
        this.listener = listener
    }

    override fun invoke(p1: Any?): Any = when (caseIndex) {
        0 -> {
            val component = p1 as GovernmentIdNfcScanComponent
            val state = param as StepState.AddressStepState
            val renderContext = listener as StatefulWorkflow<*, *, *, *>.RenderContext
            val controller = callback as NfcController
            // The scan is applied first and the follow-up action is sent afterwards; both steps
            // get the same component and state objects.
            controller.applyNfcScan(component, state, true)
            renderContext
                .actionSink
                .send(controller.action("", NfcScanLambda(3, component, state)))
            Unit
        }
        1 -> {
            // The cast only checks that invoke was given an updater.
            p1 as WorkflowAction<*, *, *>.Updater
            val sink = (listener as StatefulWorkflow<*, *, *, *>.RenderContext).actionSink
            val result = param as q_2.q_3
            val selfie = callback as u_2
            sink.send(selfie.action("", SelfieLambda(6, selfie, result)))
            Unit
        }
        else -> {
            p1 as DisposableEffectScope
            // One ObjectRef is given to both the observer and the dispose result, so the two hold
            // the same reference cell.
            val ref = Ref.ObjectRef<Any?>()
            val scopeExtension = param as SimpleLifecycleScopeExtension
            val onEvent = listener as Function1<*, *>
            val observer = EffectLifecycleObserver(scopeExtension, ref, onEvent)
            val owner = callback as LifecycleOwner
            owner.lifecycle.a(observer)
            // This is returned as the effect's result and carries the owner, the observer and the
            // shared ref.
            LifecycleEffect.DisposeResult(owner, observer, ref)
        }
    }
}

/*
 * Bridges two callback shapes through one Function1: kind 0 sends navigation effects to
 * PaymentNavigation, and any other kind dispatches a follow-up action for a step result. The
 * fields are untyped, so each branch casts them to the types it needs and a mismatched
 * construction fails only at invocation.
 */
package app.payments.nav

import app.payment.button.EmbedAction
import analytics.EventTracker
import android.os.Parcelable
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import app.oyster.embed.EmbedRegistry
import handlers.ActionHandler
import holders.ListHolder
import inquiry.steps.actions.LifecycleEffectLambda
import inquiry.steps.actions.StepUpdateAction
import steps.StepExecutor.StepResult
import subscription.navigation.SolvaRenDestination

// kind 0 forwards navigation effects; any other kind reacts to a selfie step result
class EffectForwarder(
  val kind: Int,
  val parcel: Parcelable?,
  val owner: Any?,
  val state: Any?,
  val callback: Any?
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? =
    when (kind) {
      0 -> handle(p1 as EmbedAction)
      else -> {
        val result = p1 as StepResult
        val payload = callback as ActionHandler.EventPayload
        val flow = owner as u_2
        val captured = parcel as q_2.q_3
        // A success is wrapped in a StepUpdateAction that carries the result and state; a failure
        // goes into a LifecycleEffectLambda without the result. Both are handed to c0_2.d together
        // with flow.
        when (result) {
          is StepResult.StepSuccess ->
            c0_2.d(flow, StepUpdateAction(captured, flow, result, state as u_2.b_2, payload))
          is StepResult.StepFailure ->
            c0_2.d(flow, LifecycleEffectLambda(payload, flow, captured))
        }
      }
    }

  private fun handle(effect: EmbedAction) {
    PaymentNavigation.handleNavigationEvent(
      owner as EmbedRegistry,
      parcel as ListHolder<SolvaRenDestination>,
      state as EventTracker,
      callback as () -> Unit,
      effect
    )
  }
}

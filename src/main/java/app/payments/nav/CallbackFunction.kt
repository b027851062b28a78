/*
 * One function object whose kind field selects among three unrelated behaviours, reading its four
 * untyped constructor values as different types in each branch. The casts must match the kind: a
 * value built with the wrong types for its kind fails with ClassCastException only when invoked.
 */
package app.payments.nav

import app.payment.button.EmbedAction
import analytics.EventTracker
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import animation.AnimationSync
import animation.AnimationValue
import com.stripe.android.ConfirmStripeIntentParamsFactory
import com.stripe.android.model.AndroidVerificationObject
import com.stripe.android.paymentelement.confirmation.intent.ConfirmationTokenConfirmationInterceptor
import app.oyster.embed.EmbedRegistry
import holders.ListHolder
import kotlin.jvm.internal.Ref
import subscription.navigation.SolvaRenDestination

// kind 0 forwards navigation effects, kind 1 builds confirmation params, any other kind clamps an animation frame
class CallbackFunction(
  val owner: Any?,
  val animatable: Any?,
  val callback: Any?,
  val flag: Any?,
  val kind: Int
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? =
    when (kind) {
      // Kind 0 passes the effect, with the registry, destination holder, tracker and dismiss
      // callback, to PaymentNavigation.handleNavigationEvent and yields Unit.
      0 -> handle(p1 as EmbedAction)
      1 -> ConfirmationTokenConfirmationInterceptor.a(
        owner as String,
        animatable as String,
        callback as AndroidVerificationObject,
        flag as ConfirmationTokenConfirmationInterceptor,
        p1 as ConfirmStripeIntentParamsFactory
      )
      else -> {
        val scope = p1 as AnimationScope<*, *>
        val anim = owner as Animatable<*, *>
        val lambda = callback as ((Animatable<*, *>) -> Unit)?
        AnimationSync.syncState(scope, anim.f())
        val next = Animatable.a(anim, scope.c())
        // When the adjusted value differs from the scope's current one, both value holders take
        // it, the optional callback runs, scope.a() is called and the shared BooleanRef is set to
        // true; otherwise only the callback runs.
        if (next != scope.c()) {
          anim.f().updateValue(next)
          (animatable as AnimationValue).updateValue(next)
          lambda?.invoke(anim)
          scope.a()
          (flag as Ref.BooleanRef).element = true
        } else {
          lambda?.invoke(anim)
        }
        Unit
      }
    }

  private fun handle(effect: EmbedAction) {
    PaymentNavigation.handleNavigationEvent(
      owner as EmbedRegistry,
      animatable as ListHolder<SolvaRenDestination>,
      callback as EventTracker,
      flag as () -> Unit,
      effect
    )
  }
}

/*
 * Routes one callback argument to one of several unrelated actions, chosen by caseIndex, so that
 * one class can serve as many different lambdas. The constructor captures two values, first and
 * second, and invoke casts them and p1 to the types the chosen branch expects. The caller must
 * pair each caseIndex with matching value types, or a cast throws ClassCastException. Most
 * branches return Unit, while others return whatever the delegated call returns.
 */
package app.ui.callbacks

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.pager.O_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.Y_2
import animation.TransitionDisposer
import async.Continuation
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.networking.StripeApiRepository
import concurrency.Launcher
import flags.FeatureToggles
import flags.ToggleSettings
import flows.SourceFlow
import game.GameModel
import game.GameStartTask
import io.bratavo.voi.ride.RideViewModel
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import machine.Renderer
import model.StepState
import steps.StepMachine
import steps.UpdateValueAction
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/** Shared callback whose behaviour is selected by [caseIndex]. */
class CatchTheHelmetGameViewModel(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    /**
     * Each call casts p1, first and second fresh, so one instance can be invoked any number of
     * times, but always runs the same branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val it = p1 as IncodeViewModel
                val lifecycleOwner = first as androidx.lifecycle.J_2<Boolean?>
                // A holder that currently holds null stays null, because the evaluator is only
                // consulted when a value is already present.
                val newValue =
                    if (lifecycleOwner.value != null) (second as ConditionEvaluator).evaluate(it) else null
                // The assignment is skipped when the new value equals the current one, so an
                // unchanged result is never written again.
                if (lifecycleOwner.value != newValue) {
                    lifecycleOwner.value = newValue
                }
                Unit
            }

            1 -> {
                val focusState = p1 as FocusState
                // The flag is set to true only when focusState.a() is false and the stored text is
                // non-empty; this branch never sets it back to false.
                if (!focusState.a() && (first as MutableState<String>).value.length > 0) {
                    (second as MutableState<Boolean>).value = true
                }
                Unit
            }

            2 -> {
                val newValue = p1 as String
                // The new string is wrapped in an UpdateValueAction together with the step context
                // and current state, and the result of c0_2.e is returned.
                c0_2.e(
                    UpdateValueAction(
                        first as StepMachine.Context,
                        second as StepState,
                        newValue,
                        1
                    )
                )
            }

            3 -> {
                val deltaX = p1 as Float
                // The drag delta is forwarded unchanged, and the branch returns O_2.c's result.
                O_2.c(first as O_2, deltaX)
            }

            4 -> {
                val onTextLayout = p1 as Offset
                (first as MutableState<TextLayoutResult?>).value?.let {
                    val position =
                        it.w(onTextLayout.j())
                    (second as Function1<Any?, Unit>).invoke(position)
                }
                Unit
            }

            5 -> {
                val params = second as PaymentMethodCreateParams
                val continuation = p1 as Continuation
                // The continuation passes straight through, so this branch returns whatever J
                // returns.
                StripeApiRepository.J(first as StripeApiRepository, params, continuation)
            }

            6 -> {
                val cause = p1 as Throwable
                (first as com.jalrador.sdk2.inquiry.selfie.u_2).j(
                    second as Renderer.Context,
                    cause
                )
                Unit
            }

            7 -> {
                val isSignedIn = p1 as Boolean
                val handler = first as Function0<Unit>
                // The handler runs on every call, before the busy check and whatever the Boolean
                // argument is.
                handler.invoke()
                val capture = second as GameModel.Event.Started
                val model = capture.source.model
                val state = model.uiState.flow.value as GameModel.UiState
                // A start task is launched only while the game state is not busy, so calls made
                // while busy only run the handler.
                if (!state.isBusy) {
                    Launcher.launch(model, null, null, GameStartTask(model, state, null), 3)
                }
                Unit
            }

            8 -> {
                val state = p1 as RideViewModel.State
                val fragment = first as VehicleBoundComposeFragment
                val viewModel = second as RideViewModel
                // The condition reduces to isActive() && pendingAction == null; for example, an
                // active state with a pending action disables the back callback.
                fragment.backCallback.setEnabled(
                    viewModel.currentState().isActive() &&
                        viewModel.currentState().let { !it.isActive() || it.pendingAction == null }
                )
                Unit
            }

            9 -> {
                val flagKey = p1 as String
                val capture = first as FeatureToggles
                val data = FeatureToggles.createToggle(
                    false,
                    flagKey,
                    "Enable geo banner in ride card for soft mpz condition"
                )
                val setting = (second as ToggleSettings).geoBannerSetting()
                // A fresh random id is made on every call, so each registration gets a distinct
                // source id.
                val id = UUID.randomUUID().toString()
                capture.register(
                    Y_2.b(
                        SourceFlow(7, null, FeatureToggles.GeoBannerSource(data, setting, capture, id)),
                        FeatureToggles.GeoBannerMapper
                    )
                )
            }

            else -> {
                val scope = p1 as DisposableEffectScope
                // Returns a new TransitionDisposer over the two transitions; the effect scope is
                // cast but not passed on.
                TransitionDisposer(first as Transition<*>, second as Transition.a_2)
            }
        }
    }
}

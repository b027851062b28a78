/*
 * BinaryDispatcher implements a two-argument function whose invoke picks one of seven branches by
 * arity, using the two values captured at construction. Five branches are composable calls that
 * take a Composer and an Int. Each of these checks the Int's type but passes
 * ChangedFlags.update(1) instead of the incoming value. The other two branches are a
 * component-click handler, which emits a rebuilt step state to a sink, and a pass-through to
 * AddressElement.f, whose result is returned as is.
 */
package app.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import cardmodels.CardModel
import cards.CardList
import com.stripe.android.uicore.elements.AddressElement
import components.ButtonComponent
import components.ComponentUpdater
import components.UiComponent
import io.bratavo.oyster.Gen
import io.bratavo.voi.feedback.endride.EndRideFeedbackComposables
import io.bratavo.voi.feedback.endride.EndRideFeedbackViewModel
import io.bratavo.voi.wallet.WalletScreen
import io.bratavo.voi.wallet.WalletViewModel
import layoutlambdas.MeasureLambda
import recompose.ChangedFlags
import rideui.ActionButtons
import runtime.ObservedValue
import statemachine.StateSink
import uistep.StepScreenState

/**
 * Two-argument callback whose behaviour is chosen by [arity]; [arg] and [fn] hold the
 * values captured for the selected branch.
 */
class BinaryDispatcher(
    @JvmField val arity: Int,
    @JvmField val arg: Any?,
    @JvmField val fn: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The secondary constructor ignores flags and reorders its parameters into arity, arg, fn.
     */
    constructor(arg: Any?, flags: Int, arity: Int, fn: Any?) : this(arity, arg, fn)

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // Every arity outside 0 to 5 falls into the card-list branch.
        return when(arity) {
            0 -> {
                val composer = p1 as Composer
                // The Int is only type-checked. The composable call below receives
                // ChangedFlags.update(1) instead of it.
                p2 as Int
                EndRideFeedbackComposables.InteractiveContent(
                    arg as EndRideFeedbackViewModel.State,
                    fn as Function1<Any?, Unit>,
                    composer,
                    ChangedFlags.update(1),
                )
                Unit
            }
            1 -> {
                val modifier = p1 as Modifier
                p2 as Float
                // The Float is type-checked but not used. The modifier wrapped by H_2.a, with a
                // MeasureLambda over the captured observed value and metric, is returned.
                androidx.compose.ui.layout.H_2.a(modifier, MeasureLambda(0, arg as ObservedValue, fn as Gen.Metric))
            }
            2 -> {
                val factory = p1 as com.jalrador.sdk2.inquiry.steps.ui.components.a_2
                val clicked = p2 as UiComponent
                // The Ready state is captured at construction. Every click starts from that same
                // snapshot, not from a state emitted by an earlier click.
                val ready = fn as StepScreenState.Ready
                val components = ready.components
                (clicked as? ButtonComponent)?.setPressed(true)
                // Only a clicked ButtonComponent is marked pressed, and this happens before the
                // copy. The components list is rebuilt through h using the factory and the result
                // of ComponentUpdater.update. The pending action records the factory, and the new
                // state goes to the captured sink.
                val updated = ready.copy(
                    components = com.jalrador.sdk2.inquiry.steps.ui.components.h_2.h(
                        components,
                        factory,
                        ComponentUpdater.update(factory, clicked, clicked),
                    ),
                    pendingAction = StepScreenState.PendingAction.ComponentAction(factory),
                )
                (arg as StateSink).emit(updated)
                Unit
            }
            3 -> {
                // The Boolean may be null and is passed through unchanged. The result of
                // AddressElement.f is the branch's result.
                p2 as Boolean?
                AddressElement.f(arg as AddressElement, fn as Map<*, *>, p1 as List<*>, p2)
            }
            4 -> {
                val composer = p1 as Composer
                p2 as Int
                // Two captured Function0 callbacks are passed in order: arg first, then fn.
                ActionButtons.Content(arg as Function0<Unit>, fn as Function0<Unit>, composer, ChangedFlags.update(1))
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                p2 as Int
                val model = fn as WalletViewModel
                // The state comes from arg and the view model from fn, so the constructor's
                // argument order matters.
                WalletScreen.WalletContent(arg as WalletViewModel.State, model, composer, ChangedFlags.update(1))
                Unit
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                // arg must be a CardModel and fn a one-argument callback, otherwise the cast
                // throws before composing.
                CardList.CardListContent(arg as CardModel, fn as Function1<Any?, Unit>, composer, ChangedFlags.update(1))
                Unit
            }
        }
    }
}

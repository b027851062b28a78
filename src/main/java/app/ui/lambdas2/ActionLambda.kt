/*
 * Packs several unrelated single-argument callbacks into one Function1 class, where the integer
 * kind chosen at construction decides which branch invoke runs and how the stored first and second
 * values are cast. Each call casts p1, first and second to that branch's types, so a mismatched
 * kind or argument fails with ClassCastException when invoked rather than when built. Kinds 0 to
 * 10 have their own branches, and every other kind, such as 11 used by RideActionAdapter, falls
 * through to the ride error branch.
 */
package app.ui.lambdas2

import actions.ActionBuilder
import actions.Renderer
import analytics.ViewEvent
import androidx.compose.runtime.State
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import callbacks.ErrorMessageCallback
import cards.CardProvider
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.model.PaymentMethodUpdateParams
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SaveForFutureUseElementUIKt
import common.IndexedLambda
import app.payment.button.EmbedAction
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import flows.MergeFlow
import handlers.OutputLambda
import io.primer.android.SessionState
import io.primer.android.viewmodel.PrimerViewModel
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RidesViewModel
import java.util.UUID
import kotlinx.coroutines.launch
import app.navigation2.NavigationHelperImpl
import network.RequestOptions
import outcome.Outcome
import outcome.OutcomeScreen
import outcome.OutcomeStatus
import outcome.OutcomeWorkflow
import routing.ContextExits
import vehicles.VehicleType
import workflow.ChildWorkflow
import workflow.ParentState
import workflow.ParentWorkflow

class ActionLambda : Function1<Any?, Any?> {
    private val kind: Int
    private val first: Any?
    private val second: Any?
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }
    /**
     * Stores the callback and its companion in the opposite order from the other constructor, so
     * first holds dispatch and second holds map; a Function1 third argument selects this overload.
     */
    constructor(kind: Int, map: Any?, dispatch: Function1<*, *>) {
        this.kind = kind
        this.first = dispatch
        this.second = map
    }
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The view event is tracked before the selection handler runs, so it is recorded even
            // if that handler throws.
            0 -> {
                val rideId = p1 as String
                val track = first as (Any?) -> Any?
                val onSelected = second as (Any?) -> Any?
                track(ViewEvent("VehiclesFilterView"))
                onSelected(rideId)
                Unit
            }
            1 -> {
                val output = p1 as ChildWorkflow.Output
                val host = first as ParentWorkflow
                val state = second as ParentState.Ready
                // Both outputs are handed to host with a lambda built from the ready state, and
                // that call's value is returned instead of Unit.
                when (output) {
                    ChildWorkflow.Output.Closed -> c0_2.d(host, StateLambda(state, 7))
                    is ChildWorkflow.Output.Finished -> c0_2.d(host, OutputLambda(output, host, state, 2))
                }
            }
            // Ignores first and always sets the scope's output to a Failure outcome for the
            // state's request.
            2 -> {
                val actionScope = p1 as ActionBuilder.Scope
                val state = second as OutcomeWorkflow.State
                val outcome = Outcome(state.request, OutcomeStatus.Failure)
                actionScope.setOutput(OutcomeWorkflow.Output(outcome))
                Unit
            }
            3 -> {
                val params = second as PaymentMethodUpdateParams
                val options = p1 as RequestOptions
                StripeApiRepository.s(first as StripeApiRepository, params, options)
            }
            4 -> {
                val saveForFutureUse = p1 as Boolean
                SaveForFutureUseElementUIKt.b(
                    first as SaveForFutureUseController,
                    second as State<*>,
                    saveForFutureUse,
                )
            }
            // The message, possibly null, reaches the callback on every call, but the session
            // state changes to ERROR only when p1 is non-null.
            5 -> {
                val throwable = p1 as Error?
                val message = throwable?.message
                (first as ErrorMessageCallback).invoke(message)
                if (throwable != null) {
                    val state = SessionState.ERROR
                    (second as PrimerViewModel).P(state)
                }
                Unit
            }
            // Returns Unit at once; the callback runs later on the helper's scope and its result
            // is discarded.
            6 -> {
                val callback = first as (Any?) -> Any?
                (second as NavigationHelperImpl).scope.launch { callback(p1) }
                Unit
            }
            7 -> {
                val card = (second as CardProvider).currentCard()
                (first as J_2<Any?>).setValue(card)
                Unit
            }
            8 -> {
                val viewEffect = p1 as EmbedAction
                val dispatch = first as (Any?) -> Any?
                val dismiss = second as () -> Any?
                viewEffect.toString()
                // Only DismissDialog is consumed here; every other effect goes to dispatch
                // unchanged.
                if (viewEffect is EmbedAction.DismissDialog) {
                    dismiss()
                } else {
                    dispatch(viewEffect)
                }
                Unit
            }
            9 -> {
                val outcomeKind = (first as OutcomeScreen.Props).outcome.kind
                val context = second as Renderer.Context
                // Branches on the ordinal, so reordering the enum changes the action: ordinals 0
                // and 2 send to the host sink, 1 exits with no result, and any other ordinal
                // throws.
                when (outcomeKind.ordinal) {
                    0, 2 -> context.host.sink().send(c0_2.e(IndexedLambda(20)))
                    1 -> ContextExits.exit(context, null)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // Builds a flag defaulting to false keyed by p1, combines it with the store's current
            // overrides and returns register's result.
            10 -> {
                val jiraKey = p1 as String
                val registry = first as FeaturesRegistry
                val flag = FeaturesRegistry.createFlag(
                    false,
                    jiraKey,
                    "Renames EL1 ebike to 'pedal bike' on the pre-check sheet",
                )
                val overrides = (second as FeatureStore).overrides()
                // A fresh random id per call means two calls with the same key build combiners
                // with different ids.
                val id = UUID.randomUUID().toString()
                registry.register(
                    Y_2.b(
                        MergeFlow(7, null, FeaturesRegistry.FlagCombiner(flag, overrides, registry, id)),
                        FeaturesRegistry.FlagMapper,
                    )
                )
            }
            else -> {
                // Reached by kind 11 and any unlisted kind; reports the error with the optional
                // vehicle type held in second.
                val error = p1 as RideError
                (first as RidesViewModel).onActionError(error, second as VehicleType?)
                Unit
            }
        }
    }
}

/*
 * ComposeLambdaDispatcher implements a two-argument function whose invoke picks one of six
 * branches by arity. Every branch reuses the single captured content value under a different type.
 * One branch emits a full-width row layout node step by step through the Composer and renders
 * content inside it. Other branches open a pass screen with a three-entry bundle, forward to theme
 * and interactor helpers, and reduce a ride state with an optional update. The ride branch returns
 * a state, and the helper-forwarding branches return whatever their helpers return.
 */
package app.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import bundles.Bundles
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import common.RideUpdate
import composables.ApplierChecks
import io.bratavo.voi.feedback.endride.EndRideFeedbackComposables
import io.bratavo.voi.feedback.endride.EndRideFeedbackViewModel
import io.bratavo.voi.ride.RideViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutBottomBarFragment
import layout.RowContentScope
import layoutnode.CompositeKeyWriter
import recompose.ChangedFlags
import runtime.NodeUpdater

/**
 * Two-argument callback whose behaviour is chosen by [arity], working on the captured [content].
 */
class ComposeLambdaDispatcher(
    @JvmField val content: Any?,
    @JvmField val arity: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The secondary constructor always selects arity 0 and discards flags.
     */
    constructor(state: EndRideFeedbackViewModel.State, flags: Int) : this(state as Any?, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (arity) {
            0 -> {
                val composer = p1 as Composer
                p2 as Int
                EndRideFeedbackComposables.Content(
                    content as EndRideFeedbackViewModel.State,
                    composer,
                    ChangedFlags.update(1),
                )
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The second argument is true unless the two low bits of changed equal 2. For
                // example, changed = 2 gives false, while 0 or 3 give true. When w returns false,
                // O is called and no node is emitted.
                if (composer.w(1 and changed, (changed and 3) != 2)) {
                    // Emits a full-width row node and renders the captured content inside it.
                    val modifier = androidx.compose.foundation.layout.n_2.c(Modifier.Companion, 1.0f)
                    val arrangement = Arrangement.c
                    val measurePolicy = androidx.compose.foundation.layout.j_2.a(
                        arrangement,
                        Alignment.a_2.l,
                        composer,
                        54,
                    )
                    val compositeKey = composer.T()
                    val locals = composer.t()
                    val materialized = androidx.compose.ui.e_2.c(composer, modifier)
                    val constructor = ComposeUiNode.a_2.b_5
                    // If k returns null, failInvalidApplier runs. The NullPointerException after
                    // it is thrown only if that call returns.
                    if (composer.k() == null) {
                        ApplierChecks.failInvalidApplier()
                        throw NullPointerException()
                    }
                    // K is called before the node is created, and z is called only after the
                    // content has been invoked.
                    composer.K()
                    if (composer.h()) composer.M(constructor) else composer.v()
                    // The node is configured in this order: measure policy, composition locals,
                    // composite key, then the materialized modifier.
                    NodeUpdater.set(composer, measurePolicy, ComposeUiNode.a_2.g_4)
                    NodeUpdater.set(composer, locals, ComposeUiNode.a_2.f_4)
                    val setCompositeKey = ComposeUiNode.a_2.j
                    // The composite key is written only when h is true or when G differs from the
                    // key read at the start.
                    if (composer.h() || composer.G() != compositeKey) {
                        CompositeKeyWriter.write(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    NodeUpdater.set(composer, materialized, ComposeUiNode.a_2.d_4)
                    (content as ComposableLambda).invoke(RowContentScope, composer, 6)
                    composer.z()
                } else {
                    composer.O()
                }
                Unit
            }
            2 -> {
                val productId = p1 as String
                val zoneId = p2 as String
                // The bundle always opens the detail screen and carries the product id and zone id
                // passed per call.
                val pairs = arrayOf(
                    "io.bratavo.voi_pass_initial_screen" to "detail",
                    "io.bratavo.voi_pass_product_id" to productId,
                    "io.bratavo.voi_pass_zone_id" to zoneId,
                )
                val bundle = Bundles.of(*pairs)
                val fragment = content as SolvaRenListLayoutBottomBarFragment
                // The captured fragment is passed twice, both as the receiver and as the second
                // argument.
                SolvaRenListLayoutBottomBarFragment.openPassScreen(fragment, fragment, bundle)
                Unit
            }
            3 -> PrimaryButtonThemeKt.a(content as Function2<Composer, Int, Unit>, p1 as Composer, p2 as Int)
            // The list cast checks only that the argument is a List. The element type is not
            // checked at runtime.
            4 -> DefaultManageScreenInteractor.b(
                content as DefaultManageScreenInteractor,
                p1 as List<Nothing>,
                p2 as String,
            )
            else -> {
                // The incoming state is returned unchanged when the update is null or when there
                // is no active vehicle. Only otherwise is content cast to RideViewModel and
                // mappedUpdate replaced by mapping the update against the vehicle's id.
                var state = p1 as RideViewModel.State
                val update = p2 as RideUpdate?
                if (update != null) {
                    val vehicle = state.activeVehicle
                    if (vehicle != null) {
                        state = state.copy(
                            mappedUpdate = (content as RideViewModel).updateMapper.map(update, vehicle.vehicleId)
                        )
                    }
                }
                state
            }
        }
    }
}

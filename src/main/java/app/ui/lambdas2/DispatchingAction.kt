/*
 * Bundles several unrelated zero-argument callbacks into one class, choosing the behaviour by
 * `kind` and casting the three untyped slots to what that branch needs. Each branch reads its
 * slots only when invoked, so the values must be stored in the order that branch casts them.
 * Branches 0 and 2 route expand actions to the callbacks they were given. Branch 3 unregisters a
 * counter registration and then conditionally decrements the counter. The last branch forwards two
 * stored date values to a callback.
 */
package app.ui.lambdas2

import androidx.compose.runtime.MutableState
import app.ui.chip.LargeContentCardItem
import app.ui.chip.OptionViewsKt
import app.util3.CollectionUtils
import com.stripe.android.link.onramp.ui.OnrampKYCRefreshScreenKt
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import io.bratavo.voi.ride.rides2.RideSheetState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import sync.VersionedCounter

class DispatchingAction(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Any? {

    /**
     * The scope goes into `first` and the callback into `second`, which is the order branch 1
     * casts them back in.
     */
    constructor(callback: () -> Unit, scope: CoroutineScope, sheetState: StripeBottomSheetState) : this(scope, callback, sheetState, 1)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val state = first as RideSheetState.ActiveRideState
            val onDalriTecExpand = second as () -> Unit
            val onRideDetailsExpand = third as (String) -> Unit
            // When the active ride is in that mode, only the first callback runs. Otherwise only a
            // bound state with a non-empty rental list, whose first rental has a non-null id,
            // reaches the ride-details callback. Any other case does nothing.
            if (state.isInDalriTecMode) {
                onDalriTecExpand.invoke()
            } else {
                (state as? RideSheetState.BoundState)?.activeRentals?.let { rides ->
                    CollectionUtils.firstOrNull(rides)?.id?.let { id ->
                        onRideDetailsExpand.invoke(id)
                    }
                }
            }
            Unit
        }
        1 -> OnrampKYCRefreshScreenKt.f(second as () -> Unit, first as CoroutineScope, third as StripeBottomSheetState)
        2 -> {
            val spec = first as LargeContentCardItem
            val onExpanded = second as () -> Unit
            // The flag flips only for collapsable cards. Non-collapsable cards never touch the
            // third slot, so it may hold anything there.
            if (spec.isCollapsable) {
                val expanded = third as MutableState<Boolean>
                OptionViewsKt.iconSize
                expanded.value = !expanded.value
            }
            // Runs whether or not the card toggled, and its result is what this branch returns.
            onExpanded.invoke()
        }
        3 -> {
            (first as VersionedCounter.Registration).unregister()
            val counter = (second as VersionedCounter).packedState
            val generation = (third as Ref.IntRef).element
            var current: Int
            // Decrement only while the generation held in bits 27-30 still matches.
            do {
                current = counter.get()
            } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == generation) current - 1 else current))
            Unit
        }
        else -> {
            // Both states are read at call time, so the callback receives their current values,
            // which may be null.
            val start = (second as MutableState<Long?>).value
            val end = (third as MutableState<Long?>).value
            (first as (Long?, Long?) -> Unit).invoke(start, end)
            Unit
        }
    }
}

/*
 * Collects small two-argument lambdas behind one class, with kind selecting the body. The bodies
 * include reducers that derive a new home, navigation-suggestion or vehicle-selection state, a
 * modifier step, an intrinsic measurement call, a composable body and a counting fold over
 * coroutine context elements. Every branch casts its arguments first, so a wrong kind and argument
 * pairing throws ClassCastException.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import app.geo.NavigationSuggestionsConfig
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabKt`
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.home.VehicleSelectionViewModel
import io.bratavo.voi.ride.RideState
import kotlin.Unit
import kotlin.coroutines.CoroutineContext

internal class SwitchLambda3(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // The second argument must be Unit, so the new state is derived from e alone.
            0 -> { val e = p1 as HomeViewModel2.HomeScreenState; p2 as kotlin.Unit; return HomeViewModel2.HomeScreenState.copy(e, false, null, null, null, null, null, null, false, false, false, null, null, null, null, null, null, null, null, null, null, false, false, false, false, null, null, false, false, null, false, null, null, false, -8388609, 15) }
            // Copies the state with the given suggestions config, keeping the other fields from s.
            1 -> { val s = p1 as HomeViewModel3.State2; val config = p2 as NavigationSuggestionsConfig; return HomeViewModel3.State2.copy(s, null, false, null, false, false, false, null, null, false, null, null, null, null, null, null, null, false, null, null, false, config, null, false, false, false, null, false, null, null, null, 1072693247) }
            // The flag is true only while the ride state is OnTheRide; every other ride state
            // clears it.
            2 -> { val state = p1 as VehicleSelectionViewModel.State2; val rideFlowState = p2 as RideState; return VehicleSelectionViewModel.State2.copy(state, rideFlowState is RideState.OnTheRide, null, null, false, 14) }
            3 -> { val m = p1 as Modifier; p2 as Float; return androidx.compose.foundation.layout.n_2.e(m, 1f) }
            4 -> { val mr = p1 as IntrinsicMeasurable; val ph = p2 as Int; return mr.b0(ph) }
            5 -> { val it = p1 as Composer; val c = p2 as Int; return `ComposableSingletons$SavedPaymentMethodTabKt`.d(it, c) }
            else -> { val i = p1 as Int; p2 as CoroutineContext.Element; return 1 + i }
        }
    }
}

/*
 * Implements eight two-argument operations behind one function type, selected by the constructor's
 * mode. Each branch casts its arguments to the types it expects, so a mismatch throws
 * ClassCastException at call time.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.TextLinkStyles
import com.stripe.android.common.ui.`ComposableSingletons$InlineContentTemplateBuilderKt`
import com.stripe.android.link.ui.signup.`ComposableSingletons$SignUpScreenKt`
import com.stripe.android.paymentsheet.forms.FormViewModel
import com.stripe.android.uicore.elements.bottomsheet.`ComposableSingletons$StripeBottomSheetLayoutKt`
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.ride.VehicleBoundViewModel
import util.ArrayUtils
import vehicles.CurrentRideVehicle

// Dispatches to one of several two-argument functions selected by mode.
class StateSwitchFunction2(private val mode: Int) : (Any?, Any?) -> Any? {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? =
        when (mode) {
            0 -> {
                val state = first as HomeViewModel2.State
                val rideVehicle = second as CurrentRideVehicle
                val vehicle = rideVehicle.vehicle
                // Available only if a vehicle is present and isAvailable; a CurrentRideVehicle
                // with a null vehicle gives false.
                state.copy(isCurrentVehicleAvailable = vehicle != null && vehicle.isAvailable)
            }
            1 -> {
                val scope = first as SaverScope
                val styles = second as TextLinkStyles
                // Builds a four-entry list from the link styles in the order d, a, b, c, each
                // saved through h_2.a with the same saver and scope.
                val style = styles.d()
                val saver = androidx.compose.ui.text.h_2.i
                ArrayUtils.toList(
                    androidx.compose.ui.text.h_2.a(style, saver, scope),
                    androidx.compose.ui.text.h_2.a(styles.a(), saver, scope),
                    androidx.compose.ui.text.h_2.a(styles.b(), saver, scope),
                    androidx.compose.ui.text.h_2.a(styles.c(), saver, scope),
                )
            }
            // Modes 2, 3 and 5 forward the composer and int to composable singletons.
            2 -> `ComposableSingletons$InlineContentTemplateBuilderKt`.a(first as Composer, second as Int)
            3 -> `ComposableSingletons$SignUpScreenKt`.f(first as Composer, second as Int)
            4 -> {
                val set = first as Set<*>
                // The list and set reach FormViewModel.b in the reverse of their argument order.
                FormViewModel.b(second as List<*>, set)
            }
            5 -> `ComposableSingletons$StripeBottomSheetLayoutKt`.a(first as Composer, second as Int)
            6 -> {
                val state = first as CurrentRideSessionViewModel.State
                val summary = second as CurrentRideSessionViewModel.Summary
                state.copy(summary = summary)
            }
            else -> {
                // Every mode other than 0 to 6, negative ones included, lands here and sets
                // isLoading.
                val state = first as VehicleBoundViewModel.State
                val value = second as Boolean
                state.copy(isLoading = value)
            }
        }
}

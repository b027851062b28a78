/*
 * Implements six two-argument operations chosen by mode, mostly view model state copies with one
 * field replaced, plus a paragraph style saver, a form spec helper and an insets step.
 */
package app.ui.lambdas2

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.PlatformParagraphStyle
import app.font.InsetsUtils
import bindings.StepBinding
import com.stripe.android.paymentsheet.forms.PlaceholderHelper
import com.stripe.android.ui.core.elements.FormItemSpec
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.ride.VehicleBoundViewModel
import util.ArrayUtils

// Dispatches to one of several two-argument functions selected by mode.
class SwitchFunction2Q(private val mode: Int) : (Any?, Any?) -> Any? {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? =
        when (mode) {
            0 -> (first as HomeViewModel2.State).copy(isMapReady = second as Boolean)
            1 -> {
                val scope = first as SaverScope
                val style = second as PlatformParagraphStyle
                // Stores b as is and a through the i.b saver, in that order.
                ArrayUtils.toList(
                    style.b(),
                    androidx.compose.ui.text.h_2.a(style.a(), androidx.compose.ui.text.i.b, scope),
                )
            }
            2 -> PlaceholderHelper.b(first as FormItemSpec, second as FormItemSpec)
            3 -> {
                val binding = first as StepBinding
                val root = binding.root
                // Applies insets to the binding's root with 15, ignores the second argument and
                // returns Unit.
                InsetsUtils.applyInsets(15, root)
                Unit
            }
            4 -> {
                val state = first as CurrentRideSessionViewModel.State
                // Details may be null, in which case the copied state has null details.
                val details = second as CurrentRideSessionViewModel.Details?
                state.copy(details = details)
            }
            else -> {
                // Any mode other than 0 to 4 sets isRefreshing.
                val state = first as VehicleBoundViewModel.State
                val value = second as Boolean
                state.copy(isRefreshing = value)
            }
        }
}

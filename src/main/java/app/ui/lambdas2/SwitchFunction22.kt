/*
 * Implements nine two-argument operations selected by mode: state copies for home and
 * vehicle-bound view models, a Shadow saver, and single-call helpers. Arguments are cast per
 * branch, so a mismatch throws at call time.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.text.UrlAnnotation
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$CardArtImageKt`
import com.stripe.android.uicore.elements.SimpleTextFieldController
import com.stripe.android.uicore.elements.TextFieldState
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.VehicleBoundViewModel
import lists.ListUtils
import util.ArrayUtils

// Dispatches to one of several two-argument functions selected by mode.
class SwitchFunction22(private val mode: Int) : (Any?, Any?) -> Any? {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? =
        when (mode) {
            0 -> {
                val state = first as HomeViewModel2.State
                val value = second as Boolean
                state.copy(isLocationEnabled = value)
            }
            1 -> {
                val state = first as HomeViewModel3.State
                val value = second as Boolean
                state.copy(isVisible = value)
            }
            2 -> {
                val scope = first as SaverScope
                val shadow = second as Shadow
                // The Shadow list has three entries: b and c are saved through the r and z savers,
                // while a is stored as is.
                ArrayUtils.toList(
                    androidx.compose.ui.text.h_2.a(shadow.b(), androidx.compose.ui.text.h_2.r, scope),
                    androidx.compose.ui.text.h_2.a(shadow.c(), androidx.compose.ui.text.h_2.z, scope),
                    shadow.a(),
                )
            }
            // Only the annotation is used; the first argument is ignored.
            3 -> (second as UrlAnnotation).a()
            4 -> (first as IntrinsicMeasurable).b0(second as Int)
            5 -> `ComposableSingletons$CardArtImageKt`.a(first as Composer, second as Int)
            6 -> SimpleTextFieldController.g(first as Boolean, second as TextFieldState)
            7 -> {
                val oldItem = first as com.jalrador.sdk2.inquiry.selfie.p_2.b_2.a_2
                val newItem = second as com.jalrador.sdk2.inquiry.selfie.p_2.b_2.a_2
                // Two items count as equal here when their nested b.a values are equal, whatever
                // their other fields.
                oldItem.b.a == newItem.b.a
            }
            else -> {
                val state = first as VehicleBoundViewModel.State
                // Reached for any mode outside 0 to 7; the second argument is ignored and
                // recentItems is passed through ListUtils.trim with 5.
                state.copy(recentItems = ListUtils.trim(state.recentItems, 5))
            }
        }
}

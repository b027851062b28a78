/*
 * Dispatches one two-argument function by an integer kind fixed at construction, so a single class
 * can serve as several unrelated callbacks. Each branch casts p1 and p2 to the types it expects.
 * It then applies insets, forwards to a helper, compares the two values, or returns an updated
 * copy of a view-model state. A wrong argument type fails at the cast with an exception.
 */
package app.wiring

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.IntrinsicMeasurable
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationDialogKt`
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import insets.InsetsHelper
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.ride.RideViewModel
import ui.ScreenBinding

class BindingInvoker(private val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Kinds 0 to 6 pick their own branch; any other value, including a negative one, falls through
     * to the RideViewModel branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val screenBinding = p1 as ScreenBinding
            InsetsHelper.applyInsets(15, screenBinding.root)
            Unit
        }
        1 -> {
            // p1 may be null here and is passed to copyWith as is; p2 goes in as a nullable
            // Boolean.
            val renderingState = p1 as HomeViewModel.State?
            HomeViewModel.State.copyWith(
                renderingState, false, null, null, null, null, null, null, false, false, false, null,
                null, null, null, null, null, null, null, null, null, false, false, false, p2 as Boolean?, null,
                null, false, false, null, false, null, null, false, -67108865, 15
            )
        }
        2 -> {
            val intrinsicMeasurable = p1 as IntrinsicMeasurable
            val h = p2 as Int
            intrinsicMeasurable.x(h)
        }
        3 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            `ComposableSingletons$VerificationDialogKt`.e(composer, changed)
        }
        4 -> {
            val status = p1 as Boolean
            // Argument order flips: the id from p2 goes first and the flag from p1 second.
            val paymentMethodID = p2 as String?
            SetAsDefaultPaymentMethodController.b(paymentMethodID, status)
        }
        5 -> {
            val previousRenderState = p1
            val nextRenderState = p2
            // Uses equals, so two nulls compare equal and the result is a Boolean rather than
            // Unit.
            previousRenderState == nextRenderState
        }
        6 -> Unit
        else -> {
            // Unlike branch 1, this cast is non-null, so a null p1 throws here.
            val state = p1 as RideViewModel.State
            RideViewModel.State.copyWith(
                state, null, null, null, null, null, null, null, null, false, false, null, null,
                null, null, null, null, false, 0, null, false, false, false, null, false, null, false, null,
                false, false, 536346623
            )
        }
    }
}

/*
 * Bundles unrelated two-argument functions behind one Function2 whose branch is fixed by the
 * constructor's kind. Each call casts the untyped state and params to that branch's types and
 * returns the branch's value. Some branches copy a state with one field replaced, and others
 * forward to library helpers or return Unit.
 */
package app.dispatch5

import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.h_2
import androidx.compose.ui.unit.TextUnit
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$DefaultPaymentMethodLabelKt`
import com.stripe.android.paymentsheet.verticalmode.c
import io.bratavo.voi.obvador.ObvaDorViewModel
import io.bratavo.voi.ride.CurrentRideSessionViewModel

internal class ConfirmEmailViewModel(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(state: Any?, params: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 only type-checks and returns the state unchanged, matching the activeEvents
            // source in AppUpdateManager.
            state as AppUpdateManager.State
            params as Unit
            state
        }

        1 -> (state as ObvaDorViewModel.State).copy(isLoading = params as Boolean)

        2 -> {
            state as SaverScope
            params as SpanStyle
            // Kind 2 flattens the SpanStyle into a fourteen-entry list in a fixed order, passing
            // most values through the same helper with the SaverScope. Position six is the literal
            // -1 and position seven a raw value, so any reader must use the same positions.
            arrayListOf<Any?>(
                h_2.a(Color(params.f()), h_2.r, state),
                h_2.a(TextUnit(params.j()), h_2.x, state),
                h_2.a(params.m(), h_2.n, state),
                h_2.a(params.k(), h_2.v, state),
                h_2.a(params.l(), h_2.w, state),
                -1,
                params.i(),
                h_2.a(TextUnit(params.n()), h_2.x, state),
                h_2.a(params.d(), h_2.o, state),
                h_2.a(params.t(), h_2.l, state),
                h_2.a(params.o(), h_2.A, state),
                h_2.a(Color(params.c()), h_2.r, state),
                h_2.a(params.r(), h_2.k, state),
                h_2.a(params.q(), h_2.q, state),
            )
        }

        3 -> {
            val modifier = state as Modifier
            params as Float
            // The Float params is only type-checked, and the helper always receives 1.0f.
            n_2.c(modifier, 1.0f)
        }

        4 -> (state as IntrinsicMeasurable).X(params as Int)

        5 -> {
            // Empty content: only skips the group when nothing changed.
            val composer = state as Composer
            val changed = params as Int
            if (!composer.w(changed and 1, (changed and 3) != 2)) {
                composer.O()
            }
            Unit
        }

        6 -> DefaultEmbeddedContentHelper.l(state as Boolean, params as Boolean)

        7 -> `ComposableSingletons$DefaultPaymentMethodLabelKt`.a(state as Composer, params as Int)

        8 -> (state as String).c(params as LayoutCoordinates?)

        else -> (state as CurrentRideSessionViewModel.RideDetailsState).copy(elapsedTimeMillis = params as Long)
    }
}

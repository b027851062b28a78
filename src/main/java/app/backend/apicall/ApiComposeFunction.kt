/*
 * Packs five three-argument lambda bodies into one Function3 that chooses by kind. Kind 0 calls
 * fetchById on the backend API, kind 1 measures a layout child at a size read from a captured
 * provider, kinds 2 and 3 forward to composable helpers, and any other kind forwards to the
 * payment layout interactor. Each body casts the untyped arguments and the captured value to the
 * types it expects. A caller must therefore pair each kind with matching arguments, or the cast
 * fails.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import app.compose.layout.PlaceableAction
import app.compose.unit.ConstraintMath
import app.compose.unit.ConstraintSet
import app.compose.unit.DimensionValue
import com.stripe.android.common.ui.InlineContentTemplateBuilder
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.paymentsheet.model.PaymentMethodIncentive
import com.stripe.android.paymentsheet.state.WalletsState
import com.stripe.android.paymentsheet.ui.RemoveButtonKt
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import io.bratavo.voi.backend.VoiBackendApi

// One class serves several lambda bodies; [kind] picks the body to run.
class ApiComposeFunction(private val captured: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (this.kind) {
            // p2 must be a non-null string; the captured value may be null and is passed as the
            // second argument; p3 is not read.
            0 -> (p1 as VoiBackendApi).fetchById(
                p2 as String,
                this.captured as String?,
                null
            )

            1 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as ConstraintSet
                // The captured provider is invoked on every measure pass, so the size follows its
                // current value rather than a value fixed at construction.
                val size = ((this.captured as Function0<*>).invoke() as DimensionValue).value()
                val packed = constraints.packedValue()
                // An unset size measures with a bound of zero instead of the rounded pixel size.
                val placeable: Placeable = measurable.d0(
                    ConstraintSet.withBounds(
                        0,
                        0,
                        ConstraintMath.constrainWidth(
                            if (!DimensionValue.matches(size, DimensionValue.UNSET)) scope.o0(size) else 0,
                            packed
                        ),
                        0,
                        11,
                        constraints.packedValue()
                    )
                )
                // The measure result is built from two values of the placeable and a
                // PlaceableAction that wraps the same placeable.
                MeasureScope.g1(scope, placeable.a_5, placeable.b, PlaceableAction(placeable, 1))
            }

            // Kind 2 passes the captured two-argument function first, then the string, Composer
            // and int from p1 to p3, unchanged.
            2 -> InlineContentTemplateBuilder.a(
                this.captured as Function2<*, *, *>,
                p1 as String,
                p2 as Composer,
                p3 as Int
            )

            // Kind 3 puts the captured ResolvableString ahead of the RowScope, Composer and int.
            3 -> RemoveButtonKt.a(
                this.captured as ResolvableString,
                p1 as RowScope,
                p2 as Composer,
                p3 as Int
            )

            else -> DefaultPaymentMethodVerticalLayoutInteractor.b(
                this.captured as DefaultPaymentMethodVerticalLayoutInteractor,
                p1 as List<*>,
                (p2 as WalletsState?),
                p3 as PaymentMethodIncentive?
            )
        }
}

/*
 * Packs many single-argument callbacks into one class keyed by a branch number; each branch casts
 * its input to the type it needs and returns either Unit or a computed value. Several branches
 * only forward the cast value to a library helper, and a few deliberately throw. Passing a value
 * of the wrong type for a branch throws ClassCastException before any work is done.
 */
package app.ui.lambdas

import android.content.Context
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.i
import androidx.compose.foundation.j_2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.p0_2
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.k0_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import app.connection.CaptureUi
import app.events.SheetEvent
import app.feature.config.OverriddenValue
import app.geo.LatLng
import app.geo.ZoneInfo
import app.interop.CompatHelpers
import map.geo.GeoPoint
import app.workflow.ActionBuilder
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler
import com.stripe.android.paymentsheet.DeferredIntentValidator
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.ui.core.elements.CardNumberContentDescriptionFormatterKt
import com.stripe.android.ui.core.elements.MandateTextUIKt
import com.stripe.android.uicore.elements.DropdownFieldController
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder

/**
 * branch is fixed at construction, so one instance always runs the same case; values other than 0
 * through 14 fall through to the feature-flag case.
 */
class SwitchFunction1(val branch: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (branch) {
        0 -> {
            val actionScope = value as ActionBuilder.ActionScope
            actionScope.setOutput(CaptureUi.CaptureUiEvents.ActionTrigger)
            Unit
        }
        1 -> {
            -(value as Int)
        }
        2 -> {
            val key = value as WhitelistedKeyBuilder
            CompatHelpers.addKeys(key, "\$this\$nonPrimitiveKey", "colored", "light", "dark")
            Unit
        }
        3 -> {
            val token = value as CompositionLocalAccessorScope
            val factory = j_2.a
            val context = token.c(AndroidCompositionLocals_androidKt.b_5) as Context
            val density = token.c(k0_2.h_4) as Density
            val overscroll = token.c(p0_2.a) as OverscrollConfiguration?
            if (overscroll != null) i(context, density, overscroll.b(), overscroll.a()) else null
        }
        4 -> {
            val kvs = value as List<*>
            // Expects a list holding at least two numbers, read as the first index and the scroll
            // offset; 3.9 truncates to 3, and a shorter list throws IndexOutOfBoundsException.
            LazyListState(
                (kvs[0] as Number).toInt(),
                (kvs[1] as Number).toInt()
            )
        }
        // Branches 5 through 11 do nothing but cast and delegate to the named helper, returning
        // its result.
        5 -> DeferredIntentValidator.c(value as PaymentMethod)
        6 -> PaymentSheetViewModel.l(value as ConfirmationHandler.State)
        7 -> `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.d(value as PaymentSelection)
        8 -> DefaultPaymentMethodVerticalLayoutInteractor.b(value as PaymentSheetScreen)
        9 -> CardNumberContentDescriptionFormatterKt.a(value as CardBrand)
        10 -> MandateTextUIKt.b(value as SemanticsPropertyReceiver)
        11 -> DropdownFieldController.d(value as Int?)
        12 -> {
            val coordMap = value as Map<*, LatLng>
            // Keys are dropped and points follow the map's iteration order; an empty map gives an
            // empty list.
            coordMap.values.map { coord -> GeoPoint(coord.latitude, coord.longitude) }
        }
        // Throws on every call, whatever the input.
        13 -> throw NullPointerException()
        14 -> {
            // The cast still rejects anything that is not Dismissed, but a Dismissed event also
            // ends in an exception, so this branch never returns.
            value as SheetEvent.Dismissed
            throw NoWhenBranchMatchedException()
        }
        else -> {
            val zone = value as ZoneInfo
            // Wraps whether the zone's feature flags contain this flag name, so an empty flag set
            // gives false.
            OverriddenValue(zone.featureFlags.contains("edge_pause_resume_enabled"))
        }
    }
}

/*
 * Packs eight unrelated two-argument functions into one class: caseIndex picks the branch, and
 * each branch casts p0 and p1 to the types it needs. The branches copy the home state, append a
 * marker selector to a map expression, map a d_2 value to a saveable form, and call Stripe
 * composable and controller helpers. Any index above 6 falls through to an equality check. An
 * index paired with the wrong argument types fails at the cast.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.d_2
import com.stripe.android.link.ui.`ComposableSingletons$LinkAppBarKt`
import com.stripe.android.paymentsheet.paymentdatacollection.polling.`ComposableSingletons$PollingScreenKt`
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import com.stripe.android.uicore.elements.DropdownFieldController
import expression.KartaExpression
import io.bratavo.voi.home.HomeViewModel
import karta.MarkerRef
import markerlayers.MarkerSelector

internal class DispatchingLambda(private val caseIndex: Int) : (Any?, Any?) -> Any {
    override fun invoke(p0: Any?, p1: Any?): Any = when(caseIndex) {
        // p1 may be null because the cast is to Boolean?, and the null is stored as is.
        0 -> (p0 as HomeViewModel.State).copy(isToggleOn = p1 as Boolean?)
        1 -> {
            val builder = p0 as KartaExpression.MarkerScope
            val marker = p1 as MarkerRef
            val selector = MarkerSelector(marker, 6)
            builder.parts.add(KartaExpression.create(selector))
            Unit
        }
        2 -> {
            // Saves the two known values as 0 and 1, anything else as false
            val value = p1 as d_2
            when {
                value == d_2.c -> 0
                value == d_2.b -> 1
                else -> false
            }
        }
        3 -> `ComposableSingletons$LinkAppBarKt`.b(p0 as Composer, p1 as Int)
        4 -> `ComposableSingletons$PollingScreenKt`.g(p0 as Composer, p1 as Int)
        5 -> PaymentMethodEmbeddedLayoutUIKt.o(p0 as String, p1 as LayoutCoordinates)
        6 -> {
            val booleanValue = p0 as Boolean
            DropdownFieldController.b(p1 as String, booleanValue)
        }
        else -> (p0 as Any) == (p1 as Any)
    }
}

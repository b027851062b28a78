/*
 * Works as a table of two-argument functions selected by caseIndex, with each branch casting p0
 * and p1 to its own types. The branches copy the home state, append a derived marker style
 * selector to a map expression, and turn an Offset into a saveable value. Two branches are
 * composable bodies written out in full, and three pass their arguments on to Stripe helpers. The
 * composable branches expect p0 to be the current Composer and p1 the changed-bits integer.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import app.ui.theme.MaterialText
import com.stripe.android.link.ui.`ComposableSingletons$LinkAppBarKt`
import com.stripe.android.paymentsheet.paymentdatacollection.polling.`ComposableSingletons$PollingScreenKt`
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.AutocompleteAddressController
import expression.KartaExpression
import io.bratavo.voi.home.HomeViewModel
import karta.MarkerRef
import markerstyle.MarkerStyleSelector

internal class SwitchingLambda(private val caseIndex: Int) : (Any?, Any?) -> Any {
    override fun invoke(p0: Any?, p1: Any?): Any = when(caseIndex) {
        0 -> (p0 as HomeViewModel.State).copy(isSwitchOn = p1 as Boolean?)
        1 -> {
            val builder = p0 as KartaExpression.MarkerScope
            val marker = p1 as MarkerRef
            val selector = MarkerStyleSelector(marker, 8)
            builder.parts.add(KartaExpression.createDerived(selector))
            Unit
        }
        2 -> {
            // An unspecified offset is saved as false, any other as its coordinates
            val offset = p1 as Offset
            // Example: Offset(3f, 4f) is saved as the list [3.0, 4.0], with x first and then y.
            if (offset == Offset.Unspecified) false else arrayListOf(offset.x, offset.y)
        }
        3 -> {
            // Empty composable body
            val composer = p0 as Composer
            val changed = p1 as Int
            // The first argument is false only when the low two bits of changed equal 2. For
            // example, changed = 2 lets a skipping composer jump to the group end, while 0 or 1
            // forces the body to run.
            if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                composer.skipToGroupEnd()
            }
            Unit
        }
        4 -> `ComposableSingletons$LinkAppBarKt`.a(p0 as Composer, p1 as Int)
        5 -> `ComposableSingletons$PollingScreenKt`.d(p0 as Composer, p1 as Int)
        6 -> AutocompleteAddressController.e(p0 as AddressElement, p1 as Boolean)
        else -> {
            val composer = p0 as Composer
            val changed = p1 as Int
            // Uses the same skip check as case 3, but draws the text Next when the body runs.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                MaterialText.text("Next", null, 0L, 0L, null, 0L, 0L, 0, false, 0, null, null, composer, 6, 65534)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}

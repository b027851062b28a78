/*
 * Acts as a one-argument function whose behaviour is picked by caseIndex. Case 0 computes a size
 * transform for an animated navigation transition. Any other index hands the callback and the
 * item, typed as a saved payment method, to a customer-sheet helper.
 */
package app.factories

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.navigation.NavDestination.Companion.hierarchy
import app.dispatch2.NavBackStackEntry
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod

class MultiCaseFunction1(
    private val callback: ((Any?) -> Any?)?,
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val segment = item as AnimatedContentTransitionScope<*>
                // The target entry's destination must be a ComposeNavigator.Destination; any other
                // destination type makes this cast throw ClassCastException.
                val destination =
                    (segment.a() as NavBackStackEntry).destination as ComposeNavigator.Destination
                // Walks the hierarchy of the target destination; none of its destinations adds a size transform
                for (navHostDestination in destination.hierarchy) {
                    if (navHostDestination is ComposeNavigator.Destination) {
                        continue
                    }
                    if (navHostDestination is ComposeGraphNavigator.GraphDestination) {
                    }
                }
                // The callback receives the transition scope itself. With a null callback this
                // returns null, meaning no size transform is applied.
                return callback?.invoke(segment) as SizeTransform?
            }

            else -> {
                return CustomerSheetScreenKt.o(
                    callback, item as DisplayableSavedPaymentMethod
                )
            }
        }
    }
}

/*
 * Implements a stateless two-argument function selected by kind. The kinds are a home state
 * reducer, an equality check for help pager items, two composer forwards and, for any other kind,
 * an insets step on a step binding.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.HelpPagerItem
import app.databinding.StepBinding
import app.font.InsetsUtils
import com.stripe.android.paymentsheet.paymentdatacollection.polling.`ComposableSingletons$PollingScreenKt`
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import io.bratavo.voi.home.HomeViewModel3

internal class DispatchLambda(
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // The stored flag is the negation of the incoming Boolean, so true yields
            // shouldGoToDestination false.
            0 -> (p1 as HomeViewModel3.State2).copy(shouldGoToDestination = !(p2 as Boolean))
            1 -> {
                val first = p1 as HelpPagerItem
                val second = p2 as HelpPagerItem
                // Two items count as equal when both description and localAsset match; no other
                // field is compared.
                first.description == second.description &&
                    first.localAsset == second.localAsset
            }
            2 -> `ComposableSingletons$PollingScreenKt`.a(p1 as Composer, p2 as Int)
            3 -> `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.i(p1 as Composer, p2 as Int)
            else -> {
                val binding = p1 as StepBinding
                // The map is only cast, never read; insets are applied to the binding root with
                // the value 15.
                p2 as Map<*, *>
                val root: ConstraintLayout = binding.root
                InsetsUtils.applyInsets(15, root)
                Unit
            }
        }
    }
}

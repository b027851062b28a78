/*
 * Bundles several unrelated two-argument callbacks into one Function2 class, with the integer kind
 * choosing the body. Each body casts the captured values and the call arguments to the types it
 * needs. Kinds 0 and 2 render a composable with a changed value taken from RecomposeFlags and
 * ignore the second argument. Kind 1 handles a verification method chosen by index. The remaining
 * kinds pass the composer, with the second argument as changed, to the callee and return its
 * result.
 */
package app.lambdas

import analytics.EventState
import analytics.OnboardingStateChange
import androidx.compose.foundation.text.selection.k
import androidx.compose.runtime.Composer
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.link.ui.wallet.i
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity
import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext
import com.stripe.android.paymentsheet.ui.SepaMandateActivity
import com.stripe.android.uicore.elements.OTPElement
import compose.RecomposeFlags
import identityverification.IdentityVerificationComposeViewModel
import identityverification.VerificationMethodItem
import identityverification.VerificationNavigation
import io.bratavo.voi.feedback.endride.EndRideFeedback
import io.bratavo.voi.feedback.endride.EndRideFeedbackViewModel
import layout.SlotContent
import selection.SelectionLayout

/**
 * Groups several two-argument callbacks; [kind] selects the one to run on its two captured values.
 */
@Suppress("UNCHECKED_CAST")
class TwoArgLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Argument order differs from the primary constructor: kind comes last, and the third Int is
     * ignored.
     */
    constructor(first: Any?, second: Function<*>, unused: Int, kind: Int) : this(kind, first, second)

    /**
     * No branch checks types first, so a kind paired with captured values or arguments of other
     * types throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = RecomposeFlags.update(1)
                EndRideFeedback.Content(
                    first as EndRideFeedbackViewModel.State,
                    second as Function1<Any?, Unit>,
                    composer,
                    changed
                )
                Unit
            }
            // p1 is an index into the captured list of items, and p2 is unused. The tracking event
            // is sent before the verification id is required, so a missing id throws
            // IllegalArgumentException after tracking has already happened.
            1 -> {
                val index = p1 as Int
                val item = (second as List<*>)[index] as VerificationMethodItem
                val viewModel = first as IdentityVerificationComposeViewModel
                val method = item.method
                val trackingMethod = IdentityVerificationComposeViewModel.trackingMethod(method)
                viewModel.tracker.track(OnboardingStateChange(trackingMethod, EventState.STARTED))
                val verificationId = requireNotNull(viewModel.uiState().verificationId)
                viewModel.navigator.navigate(VerificationNavigation.StartMethod(method, verificationId))
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = RecomposeFlags.update(49)
                SelectionLayout.Content(first as k, second as SlotContent, composer, changed)
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                i(first as VerificationViewState, second as OTPElement, composer, changed)
            }
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                AutocompleteActivity.x(
                    first as AutocompleteActivity,
                    second as AutocompleteAppearanceContext,
                    composer,
                    changed
                )
            }
            else -> {
                // Any kind other than 0 through 4, negative ones included, lands here.
                val composer = p1 as Composer
                val changed = p2 as Int
                SepaMandateActivity.s(first as SepaMandateActivity, second as String, composer, changed)
            }
        }
    }
}

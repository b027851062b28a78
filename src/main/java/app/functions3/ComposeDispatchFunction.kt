/*
 * Adapts several unrelated two-argument calls to one function type, choosing the call by the
 * branch fixed at construction. Each branch casts both arguments to the types it needs, so a
 * mismatched argument throws ClassCastException, and any branch outside 0 to 3 runs the else call.
 */
package app.functions3

import androidx.compose.runtime.Composer
import com.stripe.android.link.ui.`ComposableSingletons$PrimaryButtonKt`
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkOptionalInlineSignupKt`
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationBodyKt`
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.state.CustomerState
import kotlin.coroutines.CoroutineContext

class ComposeDispatchFunction(
    val branch: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? =
        when (branch) {
            0 -> {
                // Acts as a fold step that joins context elements into one comma-separated string:
                // an empty accumulator gives just the element, so elements A then B give "A" and
                // then "A, B".
                val acc = (first as String)
                val element = (second as CoroutineContext.Element)
                if (acc.isEmpty()) {
                    element.toString()
                } else {
                    "$acc, $element"
                }
            }
            1 -> `ComposableSingletons$PrimaryButtonKt`.c(first as Composer, second as Int)
            2 -> `ComposableSingletons$LinkOptionalInlineSignupKt`.e(
                first as Composer,
                second as Int,
            )
            3 -> `ComposableSingletons$VerificationBodyKt`.e(
                first as Composer,
                second as Int,
            )
            else -> SavedPaymentMethodMutator.h(first as CustomerState, second as PaymentMethodMetadata)
        }
}

/*
 * Forwards each PaymentMethodBehaviour the observer receives to activity.Y; an event of any other
 * type fails the cast with ClassCastException.
 */
package app.resolvers

import androidx.lifecycle.Observer
import io.primer.android.CheckoutSheetActivity
import io.primer.android.paymentMethods.PaymentMethodBehaviour

class PaymentMethodBehaviourObserver(
    val activity: CheckoutSheetActivity,
) : Observer<Any> {
    override fun onChanged(event: Any) {
        val paymentMethodBehaviour = event as PaymentMethodBehaviour
        activity.Y(paymentMethodBehaviour)
    }
}

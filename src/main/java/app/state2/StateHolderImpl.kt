/*
 * Holds the current PaymentVerification in a MutableStateFlow that starts at
 * EmptyPaymentVerification. setState replaces it, and getState returns the flow itself, so callers
 * may also write to it.
 */
package app.state2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import payment.PaymentVerification

class StateHolderImpl() : StateHolder {

    private val state = MutableStateFlow<PaymentVerification>(PaymentVerification.EmptyPaymentVerification)

    override fun setState(verification: PaymentVerification) {
        // The lambda ignores the old value, so this always replaces it. Setting an equal value
        // emits nothing new to collectors.
        state.update { verification }
    }

    override fun getState(): MutableStateFlow<PaymentVerification> {
        return state
    }
}

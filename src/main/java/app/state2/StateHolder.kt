/*
 * Exposes the current PaymentVerification as a settable mutable state flow.
 */
package app.state2

import kotlinx.coroutines.flow.MutableStateFlow
import payment.PaymentVerification

interface StateHolder {
    fun setState(verification: PaymentVerification)

    fun getState(): MutableStateFlow<PaymentVerification>
}

/*
 * Describes a payment's outcome as either a success or a failure that carries the payment-failed
 * error, and both may lack a payment.
 */
package app.payments.result

import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.payments.core.errors.domain.model.PaymentError

sealed class PaymentResult {

    data class Success(val payment: Payment?) : PaymentResult()
    data class Failure(
        val error: PaymentError.PaymentFailedError,
        val payment: Payment?
    ) : PaymentResult()
}

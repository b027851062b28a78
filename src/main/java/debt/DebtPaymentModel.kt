/*
 * Immutable record of one payment: a Long dateTime and its CurrencyAmount.
 */
package debt

import app.resources.CurrencyAmount

data class DebtPaymentModel(
    val dateTime: Long,
    val paymentAmount: CurrencyAmount
)

/*
 * Holds one text row pairing a credit amount with its expiry.
 */
package wallet2

data class CreditExpiryRow(
    val amount: String,
    val expiry: String,
)

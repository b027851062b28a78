/*
 * Describes one credit amount with an expiry time that may be null.
 */
package wallet2

data class WalletCreditDetails(
    val amount: Int,
    val expiresAt: Long?,
)

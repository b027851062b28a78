/*
 * Holds a total credit alongside its breakdown into individual amounts.
 */
package wallet2

data class WalletCredit(
    val credit: Double,
    val creditDetails: ArrayList<WalletCreditDetails>
)

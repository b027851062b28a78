/*
 * A debt is either PendingDebt with amount, currency, payments and flags, or singleton
 * NoPendingDebt; copy() shares the same mutable payments list.
 */
package debt

sealed class DebtState {

    data class PendingDebt(
        val totalAmount: Int,
        val currency: String,
        val payments: ArrayList<DebtPaymentModel>,
        val isPaymentForced: Boolean,
        val shouldNotifyUser: Boolean
    ) : DebtState()

    data object NoPendingDebt : DebtState() {
        override fun toString(): String {
            return "NoPendingDebt"
        }
    }
}

/*
 * When invoked on a BrazeUser, it stores the held credit amount as a custom attribute.
 */
package analytics

import com.braze.BrazeUser

class CreditAmountUpdate(
    private val creditAmount: Double,
) : (BrazeUser) -> Unit {
    override fun invoke(brazeUser: BrazeUser) {
        brazeUser.setCustomUserAttribute("Credit_amount", creditAmount)
    }
}

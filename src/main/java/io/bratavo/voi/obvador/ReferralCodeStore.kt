/*
 * Declares a referral code store whose redeem state goes from NeverRedeemed to AwaitingPayment, or
 * is cleared to null.
 */
package io.bratavo.voi.obvador

import androidx.lifecycle.MutableLiveData

interface ReferralCodeStore {

    sealed class RedeemState {
        data class NeverRedeemed(val code: String): RedeemState()
        data class AwaitingPayment(val code: String): RedeemState()
    }

    fun clear()
    fun saveCode(code: String)
    val redeemState: MutableLiveData<RedeemState?>
    fun markAwaitingPayment()
}

/*
 * Keeps the referral redeem state in a LiveData and mirrors it into UserSettings.subscription.
 * Both are written on every change so they stay in step.
 */
package io.bratavo.voi.obvador

import androidx.lifecycle.MutableLiveData
import app.user.UserSettings

internal class ReferralCodeStoreImpl(
    private val userSettings: UserSettings,
) : ReferralCodeStore {

    /**
     * Seeded once from userSettings.subscription when the store is built.
     */
    override val redeemState: MutableLiveData<ReferralCodeStore.RedeemState?> =
        MutableLiveData<ReferralCodeStore.RedeemState?>().apply { value = userSettings.subscription }

    override fun clear() {
        redeemState.value = null
        userSettings.setSubscription(null)
    }

    override fun saveCode(code: String) {
        ReferralCodeStore.RedeemState.NeverRedeemed(code).let {
            redeemState.value = it
            userSettings.setSubscription(it)
        }
    }

    /**
     * Only a NeverRedeemed state moves on, and it keeps its code. Null or AwaitingPayment is left
     * as it is, so repeated calls do nothing.
     */
    override fun markAwaitingPayment() {
        val value = redeemState.value
        if (value is ReferralCodeStore.RedeemState.NeverRedeemed) {
            ReferralCodeStore.RedeemState.AwaitingPayment(value.code).let {
                redeemState.value = it
                userSettings.setSubscription(it)
            }
        }
    }
}

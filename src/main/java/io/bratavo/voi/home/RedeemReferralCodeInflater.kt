/*
 * Provides the redeem referral code view binding's inflate as a singleton function object. It
 * matches the three-argument inflater type.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentRedeemReferralCodeBinding

object RedeemReferralCodeInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentRedeemReferralCodeBinding {
    /**
     * Passes parent and attachToParent through untouched.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): HomeSubfragmentRedeemReferralCodeBinding =
        HomeSubfragmentRedeemReferralCodeBinding.inflate(inflater, parent, attachToParent)
}

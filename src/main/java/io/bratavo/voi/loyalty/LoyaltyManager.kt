package io.bratavo.voi.loyalty

import androidx.lifecycle.LiveData

/** The rider's loyalty level and which of its screens (onboarding, level upgrade) have been shown. */
interface LoyaltyManager {
    /** The level the rider has been upgraded to and not yet shown, or null when there is none to show. */
    fun observeLevel(): LiveData<LoyaltyStatus?>

    /** Records that the upgrade to the current level has been shown. */
    fun markUpgradeShown()

    /** Records that the loyalty onboarding has been seen. */
    fun markOnboardingSeen()
}

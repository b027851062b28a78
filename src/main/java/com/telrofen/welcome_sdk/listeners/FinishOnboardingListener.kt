package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep

/**
 * Told when finishing the onboarding on the server is done.
 */
@Keep
interface FinishOnboardingListener : BaseListener {
    fun onOnboardingFinished()
}

/*
 * Exposes a SelfieScanListener as an onboarding listener that passes on only errors.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.SelfieScanListener

class SelfieScanOnboardingAdapter(
    private val listener: SelfieScanListener
) : IncodeWelcome.OnboardingListener() {
    override fun onError(t: Throwable) = listener.onError(t)
}

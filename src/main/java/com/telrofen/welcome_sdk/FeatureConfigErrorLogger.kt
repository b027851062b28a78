package com.telrofen.welcome_sdk

import timber.log.Timber
object FeatureConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Only a fixed message is logged; no listener is notified.
        Timber.e("Error while setting feature config.")
    }
}

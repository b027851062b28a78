package com.telrofen.welcome_sdk

import timber.log.Timber
object FeatureConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // The error is logged with a fixed message; no listener is notified.
        Timber.e(p1, "Error while setting feature config.")
    }
}

package com.telrofen.welcome_sdk

import timber.log.Timber
object FeatureConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The error is logged with a fixed message; no listener is notified.
        Timber.e(throwable, "Error while setting feature config.")
    }
}

package com.telrofen.welcome_sdk

import logging.AppLogger

object FeatureConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Only a fixed message is logged; no listener is notified.
        AppLogger.e("Error while setting feature config.")
    }
}

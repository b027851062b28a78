package com.telrofen.welcome_sdk

import cz.a_2

/**
 * Logs with a fixed message. The throwable, null included, is passed as is.
 */
internal object LogUnexpectedErrorHandler : (Throwable?) -> Unit {

    private fun logUnexpectedError(t: Throwable?) {
        a_2.a.e(t, "Unexpected error occurred.")
    }

    override fun invoke(t: Throwable?) = logUnexpectedError(t)
}

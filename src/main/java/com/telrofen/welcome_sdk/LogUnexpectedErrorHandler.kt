/*
 * Logs a throwable, which may be null, through Timber at error level with a fixed unexpected-error
 * message.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal object LogUnexpectedErrorHandler : (Throwable?) -> Unit {

    private fun logUnexpectedError(t: Throwable?) {
        Timber.e(t, "Unexpected error occurred.")
    }

    override fun invoke(t: Throwable?) = logUnexpectedError(t)
}

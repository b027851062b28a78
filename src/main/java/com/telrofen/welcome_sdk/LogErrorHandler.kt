/*
 * Function object that logs a throwable, which may be null, through Timber at error level.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal object LogErrorHandler : (Throwable?) -> Unit {

    private fun logError(t: Throwable?) {
        Timber.e(t)
    }

    override fun invoke(t: Throwable?) = logError(t)
}

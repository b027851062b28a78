/*
 * Same Timber error logging, but typed for a non-null throwable.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal object LogErrorHandlerB : (Throwable) -> Unit {

    private fun logError(t: Throwable) {
        Timber.e(t)
    }

    override fun invoke(t: Throwable) = logError(t)
}

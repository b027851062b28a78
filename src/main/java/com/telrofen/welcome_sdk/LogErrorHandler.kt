package com.telrofen.welcome_sdk

import cz.a_2

/**
 * Nullable variant: a null throwable is still passed on to the logger.
 */
internal object LogErrorHandler : (Throwable?) -> Unit {

    private fun logError(t: Throwable?) {
        a_2.a.e(t)
    }

    override fun invoke(t: Throwable?) = logError(t)
}

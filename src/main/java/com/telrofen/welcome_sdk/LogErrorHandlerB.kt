package com.telrofen.welcome_sdk

import cz.a_2

/**
 * Non-null variant: the throwable is logged without any message text.
 */
internal object LogErrorHandlerB : (Throwable) -> Unit {

    private fun logError(t: Throwable) {
        a_2.a.e(t)
    }

    override fun invoke(t: Throwable) = logError(t)
}

/*
 * Logs workflow node errors with a fixed message; nothing else is notified.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
object WorkflowNodeErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "An error occurred while processing workflow node.")
    }
}

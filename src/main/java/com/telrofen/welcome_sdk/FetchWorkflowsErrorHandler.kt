/*
 * Works as an error callback: it logs a failed workflows fetch and hands the throwable to the
 * listener if one was supplied.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.FetchWorkflowListener
import timber.log.Timber

internal class FetchWorkflowsErrorHandler(private val listener: FetchWorkflowListener?) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "Couldn't fetch workflows")
        listener?.onError(throwable)
    }
}

/*
 * Routes uncaught coroutine failures to the view model: each is logged, then shown through its
 * error display.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: IdCaptureModuleViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logged first, so the failure is recorded even if showing it throws.
        Timber.e(exception)
        viewModel.showError(exception)
    }
}

package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is a CoroutineExceptionHandler.Key, so coroutines find this element as their
 * uncaught-exception handler.
 */
class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: IdCaptureModuleViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging comes first, so the exception is recorded even if showError throws.
        AppLogger.instance.e(exception)
        viewModel.showError(exception)
    }
}

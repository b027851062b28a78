package com.telrofen.welcome_sdk

import logging.AppLogger

object WorkflowNodeErrorLogger : (Throwable) -> Unit {
    /**
     * Only logs; the error is not rethrown or passed to any listener.
     */
    override fun invoke(p1: Throwable) {
        AppLogger.e(p1, "An error occurred while processing workflow node.")
    }
}

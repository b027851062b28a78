/*
 * Declares a logger that combines event, message and error logging with dispatch, plus a nested
 * uploader contract that sends one record at a time; each record holds a timestamp, name, value,
 * level, free-form fields and an app and device context.
 */
package io.bratavo.common.logging.logary

import androidx.annotation.Keep
import io.bratavo.common.logging.LogDispatcher
import logger.ErrorLogger
import logger.EventLogger
import logger.MessageLogger

interface Logary : EventLogger, MessageLogger, LogDispatcher, ErrorLogger {

    interface Uploader {
        @Keep
        data class ApiLogaryRecord(
            val timestamp: String,
            val name: String,
            val value: String,
            val level: String,
            val fields: Map<String, Any>,
            val context: ApiLogaryContext
        )

        @Keep
        data class ApiLogaryContext(
            val appVersion: String,
            val os: String,
            val osVersion: Int,
            val appName: String,
            val model: String,
            val brand: String,
            val manufacturer: String,
            val appInstanceId: String
        )

        /**
         * Suspends while one record is sent; how failures are reported is left to each
         * implementation.
         */
        suspend fun upload(record: ApiLogaryRecord)
    }
}

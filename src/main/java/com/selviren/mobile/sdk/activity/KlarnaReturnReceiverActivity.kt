/*
 * Acknowledges a return from the OS browser flow and closes immediately without forwarding
 * anything. onCreate dispatches a receipt event first. It then either reports a launch made for a
 * result, or warns about multiple tasks and reports an intent that fails
 * IntentSanitizer.checkIntentBasics. All of this runs inside a try that swallows any exception, so
 * finish() is still reached. onNewIntent and onResume also call finish(), closing the activity
 * whenever it is brought back.
 */
package com.selviren.mobile.sdk.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsDispatcher
import app.analytics2.EventType
import events.AnalyticsEvent
import logging.logError
import logging.logInfo
import app.logging2.LogEventMapper
import app.payload.ActivityPayload
import app.browser2.IntentSanitizer
import security.hasCallingActivity
import security.hasMultipleTasks

/**
 * Receives return intents of the OS browser flow, reports them and finishes right away.
 */
internal class KlarnaReturnReceiverActivity : AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // The receipt event goes out before any check, so each creation is counted even when
            // the caller or intent is later rejected.
            val analyticsDispatcher = AnalyticsDispatcher(null)
            analyticsDispatcher.dispatch(
                LogEventMapper.toLogEvent(EventType.RETURN_RECEIVER_RECEIVED_INTENT)
            )

            // As in the redirect receiver, a result-bound start is reported with the caller and
            // intent details, and no sanitizing happens on that path.
            if (hasCallingActivity()) {
                val message = "KlarnaReturnReceiverActivity was " +
                    "started for a result unexpectedly " +
                    "by ${callingActivity?.className}"
                logInfo(this, message)
                analyticsDispatcher.dispatch(
                    AnalyticsEvent.createEntry(
                        "returnReceiverCalledForResult",
                        message
                    ).add(
                        ActivityPayload(
                            name = callingActivity?.shortClassName,
                            packageName = callingActivity?.packageName,
                            action = intent.action,
                            categories = intent.categories
                        )
                    )
                )
            } else {
                // Check if the activity is running in a multi-task mode
                if (hasMultipleTasks()) {
                    // Only a warning; processing continues to the intent check.
                    val message = "Detected multiple tasks."
                    logError(this, message)
                    analyticsDispatcher.dispatch(
                        AnalyticsEvent.createEntry(
                            "returnReceiverMultipleTasksDetected",
                            message
                        )
                    )
                }

                // A passing intent produces no further event and nothing is forwarded. Only a
                // failure is logged and dispatched, using the generic message when the exception
                // has none.
                IntentSanitizer.checkIntentBasics(intent)
                    .exceptionOrNull()?.let {
                        val message = it.message
                            ?: "KlarnaReturnReceiverActivity was " +
                            "created but its " +
                            "intent is not sanitized." +
                            "Source: ${callingActivity?.className}"

                        logInfo(this, message)
                        analyticsDispatcher.dispatch(
                            AnalyticsEvent.createEntry(
                                "returnReceiverCalledWithUnsanitizedIntent",
                                message
                            ).add(
                                ActivityPayload(
                                    name = callingActivity?.shortClassName,
                                    packageName = callingActivity?.packageName,
                                    action = intent.action,
                                    categories = intent.categories
                                )
                            )
                        )
                    }
            }
        } catch (exception: Exception) {
            // No-op
        }
        finish()
    }

    /**
     * An intent delivered later to a reused instance is neither checked nor reported; it only
     * closes the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        finish()
    }
}

/*
 * Forwards an authentication redirect to KlarnaRedirectLauncherActivity and then closes itself.
 * onCreate first handles a launch made for a result by logging and reporting the caller. Otherwise
 * it warns if multiple tasks are detected and runs the intent through
 * IntentSanitizer.checkIntentBasics. On success it starts the launcher with only the incoming data
 * URI; a failed check is logged and dispatched with the caller and intent details. Every path ends
 * in finish(), so the activity never stays on screen.
 */
package com.selviren.mobile.sdk.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsDispatcher
import app.analytics2.EventLevel
import app.analytics2.EventType
import events.AnalyticsEvent
import logging.logError
import logging.logInfo
import app.payload.ActivityPayload
import app.browser2.IntentSanitizer
import security.hasCallingActivity
import security.hasMultipleTasks

/**
 * Receives the redirect intent of the authentication flow. The intent is
 * sanitized here before its data is passed over to [KlarnaRedirectLauncherActivity].
 */
class KlarnaAuthenticationRedirectReceiverActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A start made for a result is only reported: nothing is forwarded, so the launcher never
        // sees this redirect.
        if (hasCallingActivity()) {
            val message = "KlarnaAuthenticationRedirectReceiverActivity was " +
                "started for a result unexpectedly " +
                "by ${callingActivity?.className}"
            logInfo(this, message)
            // The payload records the caller's short class name and package with the incoming
            // action and categories, so the unexpected source can be identified.
            AnalyticsDispatcher(null).dispatch(
                AnalyticsEvent.createEntry(
                    "authenticationRedirectReceiverCalledForResult",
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
            val analyticsDispatcher = AnalyticsDispatcher(null)

            // Check if the activity is running in a multi-task mode
            if (hasMultipleTasks()) {
                val message =
                    "Detected multiple tasks. Authentication Browser might not " +
                        "be able to work properly on multiple task app."
                // Only a warning: the redirect is still sanitized and forwarded.
                logError(this, message)
                analyticsDispatcher.dispatch(
                    AnalyticsEvent.createEntry("multipleTaskDetected", message)
                )
            }

            val sanitizeResult = IntentSanitizer.checkIntentBasics(intent)

            // If the intent is successfully sanitized, pass its data to KlarnaRedirectLauncherActivity
            if (sanitizeResult.isSuccess) {
                analyticsDispatcher.dispatch(
                    AnalyticsEvent.Entry(
                        EventType.AUTHENTICATION_REDIRECT_RECEIVER_CALLED.value,
                        EventLevel.Info
                    )
                )

                // A new explicit intent is built instead of passing on the received one, so only
                // the data URI travels on and extras, flags and the original action and categories
                // are dropped.
                val redirectLauncherIntent = Intent(
                    this,
                    KlarnaRedirectLauncherActivity::class.java
                )

                redirectLauncherIntent.action = Intent.ACTION_VIEW

                redirectLauncherIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                redirectLauncherIntent.data = intent.data

                // With CLEAR_TOP plus SINGLE_TOP, if the launcher is already in the task,
                // activities above it are removed and the existing instance receives the data
                // through onNewIntent instead of a second copy being created.
                redirectLauncherIntent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                startActivity(redirectLauncherIntent)
            }

            // Reported only when the check carries an exception; the fallback message is used when
            // that exception has no message of its own.
            sanitizeResult.exceptionOrNull()?.let {
                val message = it.message
                    ?: "KlarnaAuthenticationRedirectReceiverActivity was created " +
                        "but its intent is not sanitized." +
                        "Source: ${callingActivity?.className}"
                logInfo(this, message)
                analyticsDispatcher.dispatch(
                    AnalyticsEvent.createEntry(
                        "authenticationRedirectReceiverCalledWithUnsanitizedIntent",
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
        finish()
    }
}

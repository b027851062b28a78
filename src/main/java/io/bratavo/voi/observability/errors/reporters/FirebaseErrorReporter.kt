/*
 * Sends network result callbacks to Crashlytics: a string result becomes the user ID, and
 * exceptions and errors are recorded.
 */
package io.bratavo.voi.observability.errors.reporters

import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.network.callbacks.ResultCallback

class FirebaseErrorReporter : ResultCallback {

    override fun onResult(result: String) {
        FirebaseCrashlytics.getInstance().setUserId(result)
    }

    override fun onException(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /**
     * Error is not an Exception, so it is wrapped as the cause and recorded through onException.
     */
    override fun onError(error: Error) {
        onException(AlertingIncident(error))
    }

    @Keep
    class AlertingIncident(cause: Throwable) : Exception(cause)
}

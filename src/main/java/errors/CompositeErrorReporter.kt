/*
 * Forwards each fatal error to onError and each non-fatal error to onException on both injected
 * reporters, in the same order every time.
 */
package errors

import appinfo.AppInfo
import app.network.callbacks.ResultCallback
import app.telemetry.TelemetrySdk
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError

class CompositeErrorReporter(
    private val appInfo: AppInfo,
    private val firebaseErrorReporter: ResultCallback,
    private val datadogErrorReporter: TelemetrySdk
) : ErrorReporter {

    override fun reportFatal(fatalError: FatalError) {
        // The first reporter runs before the second, and an exception thrown by the first keeps
        // the second from being called.
        listOf(firebaseErrorReporter, datadogErrorReporter).forEach { reporter ->
            reporter.onError(fatalError)
        }
    }

    override fun reportNonFatal(nonFatalError: NonFatalError) {
        listOf(firebaseErrorReporter, datadogErrorReporter).forEach { reporter ->
            reporter.onException(nonFatalError)
        }
    }
}

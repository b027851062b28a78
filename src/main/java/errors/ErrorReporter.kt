/*
 * Implementers supply only reportFatal and reportNonFatal. Every other member is a default that
 * forwards to one of them, so each alias behaves exactly like the primary method it calls.
 */
package errors

import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError

/**
 * Reporting contract with separate entry points for fatal and non-fatal errors.
 */
interface ErrorReporter {

    /**
     * Every fatal alias below ends here.
     */
    fun reportFatal(fatalError: FatalError)

    fun reportNonFatal(nonFatalError: NonFatalError)

    // The other names callers use for the same two entry points.
    fun report(error: FatalError) = reportFatal(error)

    fun dispatch(error: FatalError) = reportFatal(error)

    fun dispatchFatal(error: FatalError) = reportFatal(error)

    fun reportFatalError(fatalError: FatalError) = reportFatal(fatalError)

    fun fatal(error: FatalError) = reportFatal(error)

    fun log(error: FatalError) = reportFatal(error)

    fun logFatal(error: FatalError) = reportFatal(error)

    fun onFatalError(error: FatalError) = reportFatal(error)

    fun trackFatal(error: FatalError) = reportFatal(error)

    fun trackFatalError(error: FatalError) = reportFatal(error)

    /**
     * report, dispatch and log are overloaded on the argument type, so the compiler picks the
     * fatal or non-fatal path from the error's static type.
     */
    fun report(error: NonFatalError) = reportNonFatal(error)

    fun dispatch(error: NonFatalError) = reportNonFatal(error)

    fun dispatchNonFatal(error: NonFatalError) = reportNonFatal(error)

    fun nonFatal(error: NonFatalError) = reportNonFatal(error)

    fun log(error: NonFatalError) = reportNonFatal(error)

    fun logNonFatal(error: NonFatalError) = reportNonFatal(error)

    fun onNonFatalError(error: NonFatalError) = reportNonFatal(error)

    fun trackNonFatal(error: NonFatalError) = reportNonFatal(error)

    /**
     * Despite its name, debug reports through reportNonFatal like the other non-fatal aliases.
     */
    fun debug(error: NonFatalError) = reportNonFatal(error)
}

package errors

import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError

/**
 * Reporting contract with separate entry points for fatal and non-fatal errors.
 */
interface ErrorReporter2 {

    fun reportFatal(fatalError: FatalError)

    fun reportNonFatal(nonFatalError: NonFatalError)
}

package errors

/** The name other versions of the app give [ErrorReporter2]. */
typealias ErrorReporter = ErrorReporter2

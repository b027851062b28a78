package errors

/** The name other versions of the app give [ErrorReporter]. */
typealias ErrorsDispatcher = ErrorReporter

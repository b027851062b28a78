package app.upload

/** Severity of an internal log entry. */
enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

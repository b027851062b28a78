package app.network.callbacks

/**
 * Receives log entries: a severity, a tag, a message and extra attributes.
 */
interface Logger2 {

    enum class LogLevel { DEBUG, INFO, WARN, ERROR }

    /** The name other versions of the app give [LogLevel]. */
    typealias Level = LogLevel

    fun log(level: LogLevel, tag: String? = null, message: String? = null, extras: Map<String, Any?> = emptyMap())
}

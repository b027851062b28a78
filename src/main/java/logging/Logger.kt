package logging

/**
 * Records an error message in the remote log (e.g. a one-time migration the store made).
 */
interface Logger {
    fun recordError(message: String)
}

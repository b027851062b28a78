package logging

import app.network.callbacks.Logger2

/**
 * Sends each recorded error to the remote log at error level, without a tag.
 */
class RemoteErrorLogger(private val remoteLogger: Logger2) : Logger {
    override fun recordError(message: String) {
        remoteLogger.log(Logger2.LogLevel.ERROR, message = message)
    }
}

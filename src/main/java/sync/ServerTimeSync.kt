package sync

import app.ui.text.Clock

/**
 * Difference between this device's clock and the backend's, learned from the Date header of the
 * backend's responses. Subtracting it from the local time gives the server time.
 */
class ServerTimeSync(private val clock: Clock) {

    @Volatile
    private var offset: Long = 0L

    fun offsetMillis(): Long = offset

    fun onServerTime(serverTimeMillis: Long) {
        offset = clock.currentTimeMillis() - serverTimeMillis
    }
}

/*
 * Holds the starting attempt number and the one-hour backoff cap in milliseconds.
 */
package app.di.factory

import androidx.work.Logger
import java.util.concurrent.TimeUnit

object UnfinishedWorkConstants {

    const val INITIAL_ATTEMPT = 0

    init {
        Logger.tagWithPrefix("UnfinishedWorkListener")
    }

    @JvmField
    val MAX_DELAY_MILLIS = TimeUnit.HOURS.toMillis(1)
}

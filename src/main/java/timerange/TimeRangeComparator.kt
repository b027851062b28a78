/*
 * Acts as a text encoder that reads its inputs from the arguments of first and turns any parsing
 * or comparison failure into a null result.
 */
package timerange

import io.sentry.config.SentryConfigs

import remote.TextEncoder

import app.text2.SingleStringSource

import kotlin.math.sign

object TimeRangeComparator : TextEncoder, SingleStringSource {
    // Parses two times sharing one unit and returns the sign of their comparison, or null on failure.
    override fun encode(
        first: Any?,
        format: Any?,
    ): Any? {
        val inputList = SentryConfigs.argumentsOf(first).values
        // Expects two time strings followed by an ErrorReason name; a short list, a non-string
        // value or an unknown name makes runCatching yield null.
        val range = runCatching {
            val errorReason = ErrorReason.valueOf(inputList[2] as String)
            listOf(
                TimeRangeParser.parse(inputList[0] as String, errorReason),
                TimeRangeParser.parse(inputList[1] as String, errorReason),
            )
        }.getOrNull() ?: return null

        val comparison = runCatching {
            val first = range.first()
            val second = range.last()
            first.compareTo(second)
        }.getOrNull() ?: return null

        // sign maps any comparison value to -1, 0 or 1, e.g. 42 becomes 1.
        return comparison.sign
    }
}

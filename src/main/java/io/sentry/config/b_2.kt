package io.sentry.config

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Minified helpers of the app; only the date formatting its callers use is here. */
object b_2 {

    /** An epoch-millisecond instant as its UTC calendar date, "yyyy-MM-dd" (0 gives "1970-01-01"). */
    @JvmStatic
    fun h(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
}

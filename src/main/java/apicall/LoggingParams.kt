/*
 * Holds per-request logging settings, read from the Request tag. A null event name turns off that
 * logger callback, and each instance gets a fresh random requestId by default.
 */
package apicall

import java.util.UUID

data class LoggingParams(
    val sender: String? = null,
    val requestId: String = UUID.randomUUID().toString(),
    val apiCallAttemptEvent: String? = null,
    val apiCallSuccessEvent: String? = null,
    val apiCallFailureEvent: String? = null,
    val extras: Any? = null
)

/*
 * Serializable console override whose level and privacy default to null, so input may omit either.
 */
package config

import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import configuration.ErrorReason
import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigOverrideConsole(
    val level: KlarnaLoggingLevel? = null,
    val privacy: ErrorReason? = null
)

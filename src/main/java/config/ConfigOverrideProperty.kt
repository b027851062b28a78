/*
 * Groups optional overrides and nests ConfigOverrideConsole; every field defaults to null, so
 * serialized input may omit any.
 */
package config

import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigOverrideProperty(
    val console: ConfigOverrideConsole? = null,
    val analytics: CodeLabelLambda? = null,
    val disabled: Boolean? = null,
    val signInWithKlarnaTokenizationTimeout: Int? = null
)

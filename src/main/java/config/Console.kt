/*
 * Console settings kept as raw strings; all three default to null when absent.
 */
package config

import kotlinx.serialization.Serializable

@Serializable
data class Console(
    val level: String? = null,
    val privacy: String? = null,
    val logEndpointUrl: String? = null
)

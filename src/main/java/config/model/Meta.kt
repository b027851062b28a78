/*
 * Serializable meta header whose version and schema strings both default to null when absent.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.Meta")
data class Meta(
    val version: String? = null,
    val schema: String? = null
)

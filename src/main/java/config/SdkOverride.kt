/*
 * Serializable pair of an optional OS string and a version entry, each defaulting to null when
 * absent.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.SdkOverride")
data class SdkOverride(
    val os: String? = null,
    val version: ContentCardEntry? = null
)

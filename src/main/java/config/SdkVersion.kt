/*
 * Serializable wrapper for one nullable version name, with no default value.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays the same if the Kotlin class is moved or renamed.
 */
@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.SdkVersion")
data class SdkVersion(val versionName: String?)

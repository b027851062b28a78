/*
 * Serializable holder for an Android SdkVersion that may be null.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.SdkVersions")
data class SdkVersions(val android: SdkVersion?)

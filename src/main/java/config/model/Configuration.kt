/*
 * Serializable configuration body in which every field is optional and defaults to null, so a
 * document that lacks any section still decodes.
 */
package config.model

import config.DebugToggles
import config.FeatureToggles
import config.Override
import config.SdkVersions
import config.TextItem
import config.Urls
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only overrides allows null entries inside its list. The other lists hold non-null items.
 */
@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.Configuration")
data class Configuration(
    val sdkVersions: SdkVersions? = null,
    val assets: ArrayList<Urls>? = null,
    val analytics: ArrayList<Urls>? = null,
    val apis: ArrayList<Urls>? = null,
    val featureToggles: FeatureToggles? = null,
    val debugToggles: DebugToggles? = null,
    val overrides: ArrayList<Override?>? = null,
    val texts: ArrayList<TextItem>? = null
)

/*
 * Serializable description of one API feature, with its name, its version number and whether it is
 * enabled.
 */
package app.registry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.features.api.ApiFeature")
data class ApiFeature(
    var name: String,
    var version: Int,
    var enabled: Boolean,
)

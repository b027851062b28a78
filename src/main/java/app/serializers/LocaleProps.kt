/*
 * Serializable language and country pair whose serialized type name is set explicitly by
 * SerialName.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsafen.api.client.serializers.LocaleProps")
internal data class LocaleProps(val language: String, val country: String)

/*
 * A named text entry with optional lists of localizations and placeholder strings. Any field
 * missing from the decoded input stays null.
 */
package config

import java.util.ArrayList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.TextItem")
data class TextItem(
    val name: String? = null,
    val localizations: ArrayList<ProfileUiState>? = null,
    val placeholders: ArrayList<String>? = null
)

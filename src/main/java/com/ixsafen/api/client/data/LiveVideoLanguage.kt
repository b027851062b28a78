/*
 * Maps the JSON keys "source" and "language_code" onto two private, nullable string properties.
 */
package com.ixsafen.api.client.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without default values, both keys must be present by default, though either may be null.
 */
@Serializable
data class LiveVideoLanguage(
    @SerialName("source") private val source: String?,
    @SerialName("language_code") private val languageCode: String?
)

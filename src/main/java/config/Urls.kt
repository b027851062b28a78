/*
 * Pairs an optional name with an optional list of ErrorReason entries, both null when absent from
 * the input.
 */
package config

import java.util.ArrayList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.Urls")
data class Urls(
    val name: String? = null,
    val urls: ArrayList<ErrorReason>? = null
)

/*
 * Serializable holder for an endpoint's scheme, host and path; each part may be absent and then
 * stays null.
 */
package app.config.endpoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.EndPointUrl")
data class EndPointUrl(
    val scheme: String? = null,
    val host: String? = null,
    val path: String? = null
)

/*
 * Serializable, read-only pair of optional staging and production strings; missing fields decode
 * as null.
 */
package webview.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.webview.Endpoint")
class Endpoint(
    val staging: String? = null,
    val production: String? = null,
)

/*
 * Serializable pair of mutable, optional staging and production strings, null unless decoded or
 * assigned.
 */
package webview.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.webview.DeviceInfo")
class DeviceInfo(
    var staging: String? = null,
    var production: String? = null,
)

/*
 * Serializable grouping of analytics and deviceInfo; absent entries default to empty instances, so
 * neither is null.
 */
package webview.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.webview.Endpoints")
class Endpoints(
    val analytics: Endpoint = Endpoint(),
    val deviceInfo: DeviceInfo = DeviceInfo(),
)

/*
 * Serializable holder of an optional version string and endpoints; absent endpoints decode as an
 * empty Endpoints.
 */
package webview.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.webview.BridgeData")
class BridgeData(
    val bridgeVersion: String? = null,
    val endpoints: Endpoints = Endpoints(),
)

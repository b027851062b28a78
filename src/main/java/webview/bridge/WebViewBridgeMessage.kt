/*
 * Serializable envelope whose fields all default to null, so payloads omitting any of them still
 * decode; it nests a NativeMessage and BridgeData.
 */
package webview.bridge

import message.NativeMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage")
class WebViewBridgeMessage(
    val action: String? = null,
    val message: NativeMessage? = null,
    val receiverName: String? = null,
    val targetProducts: String? = null,
    val bridgeData: BridgeData? = null,
)

/*
 * Serializable message between named components; the EventSource wrapper is left out of
 * serialization but, as a constructor property, still takes part in data class equality.
 */
package messaging2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import webview.bridge.EventSource

@Serializable
@SerialName("com.selviren.mobile.sdk.core.communication.WebViewMessage")
data class NativeMessage(
    val action: String,
    val sender: String,
    val receiver: String,
    val messageId: String,
    val params: Map<String, String?>,
    @Transient var wrapper: EventSource? = null,
) {
    /**
     * Prints the serial name's last segment and includes the wrapper.
     */
    override fun toString(): String {
        return "WebViewMessage(action=$action, sender=$sender, receiver=$receiver, messageId=$messageId, params=$params, wrapper=$wrapper)"
    }
}

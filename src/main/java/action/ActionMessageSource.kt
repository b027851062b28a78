/*
 * Serializable origin of an action message; its role may be null.
 */
package action

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import webview.bridge.MessageRole

@Serializable
@SerialName("com.selviren.mobile.sdk.core.action.ActionMessageSource")
internal data class ActionMessageSource(
    val role: MessageRole?,
)

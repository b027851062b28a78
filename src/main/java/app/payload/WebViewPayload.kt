/*
 * Describes a WebView by URL, instance id, window class and type, from given values or through
 * fromWebView, which derives each field from a live view. The type is written under the key type.
 */
package app.payload

import android.webkit.WebView

internal data class WebViewPayload(
    val webViewUrl: String?,
    val webViewInstanceId: String?,
    val windowClassName: String?,
    val webViewType: WebViewType?
) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            "webViewUrl" to webViewUrl,
            "webViewInstanceId" to webViewInstanceId,
            "windowClassName" to windowClassName,
            "type" to webViewType?.type
        )
    }

    override val identifier: String
        get() = "webView"

    companion object {

        /**
         * With a null webView, every derived field is null and only the given type remains.
         */
        fun fromWebView(webView: WebView?, webViewType: WebViewType?): WebViewPayload {
            val webViewUrl = webView?.url?.let {
                it.replace("file://", "", false)
            }

            val webViewInstanceId = webView?.let {
                webView.instanceIdOf()
            }

            val windowClassName = webView?.let {
                // Takes the Java class name of whatever findActivity returns, or null when it
                // returns null.
                it.findActivity()?.javaClass?.name
            }

            return WebViewPayload(webViewUrl, webViewInstanceId, windowClassName, webViewType)
        }
    }
}

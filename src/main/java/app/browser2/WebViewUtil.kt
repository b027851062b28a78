/*
 * WebView wrappers: one runs a script without a result callback, the other loads a URL only when
 * its scheme is not on a deny list.
 */
package app.browser2

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebView
import logging.logInfo
import com.fullstory.FS

@SuppressLint("WebViewLoadUrlUsage")
fun evaluateScript(webView: WebView, script: String) {
    webView.logInfo("WebView.evaluateJavascript(script, valueCallback)")
    webView.evaluateJavascript(script, null)
}

@SuppressLint("WebViewLoadUrlUsage")
fun WebView.loadUrlSafely(url: String): Boolean {
    val uriToLoad = Uri.parse(url)
    // Urls with these schemes are not loaded
    val supportedPolicies =
        listOf(
            "http",
            "javascript",
            "content",
            "file",
            "data"
        )
    val scheme = uriToLoad.scheme
    val schemeLc = scheme?.lowercase()
    // Matching is case-insensitive, so https and any unlisted scheme load. A URL without a scheme
    // gives null, which is not in the list, so it loads too.
    val forbidden = supportedPolicies.contains(schemeLc)
    if (forbidden) {
        return false
    }
    FS.trackWebView(this)
    loadUrl(url)
    return true
}

/*
 * Sets an event's webView section from a WebView with no extra data, on the main thread, and
 * returns only after the assignment completes.
 */
package analytics.builder

import app.payload.WebViewPayload

import android.webkit.WebView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class WebViewLoadContinuation {

  suspend fun AnalyticsEvent2.loadWebView(webView: WebView) {
    coroutineScope {
      launch(Dispatchers.Main) { data.webView = WebViewPayload.fromWebView(webView, null) }
    }
  }
}

/*
 * Fills an event's webView section from a WebView and the source provider's extra data. The read
 * happens on the main thread, and the call suspends until the assignment finishes.
 */
package analytics.builder

import app.payload.WebViewPayload
import webview.bridge.EventSource

import android.webkit.WebView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class WebViewAttachContinuation {

  suspend fun AnalyticsEvent2.attachWebView(
      webView: WebView,
      source: EventSource,
  ) {
    coroutineScope {
      launch(Dispatchers.Main) {
        data.webView = WebViewPayload.fromWebView(webView, source.provider.extra())
      }
    }
  }
}

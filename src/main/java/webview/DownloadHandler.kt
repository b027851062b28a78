/*
 * Reacts to WebView download requests by first trying to open the URL in an external app; if that
 * fails, PDFs may be shown in the Google Docs viewer inside the same WebView, and anything else
 * goes to the container's browser launcher.
 */
package webview

import android.webkit.DownloadListener
import android.webkit.WebView
import app.browser2.WebViewUtil
import app.dispatch4.AppHelpers
import app.util5.WeakRefDelegate
import container.DependencyContainer2

class DownloadHandler(
  dependencies: DependencyContainer2?,
  webView: WebView?,
  val useGoogleViewer: Boolean
) : DownloadListener {
  /**
   * Both the container and the WebView are read through WeakRefDelegate, so each read can return
   * null and is checked before use.
   */
  private val dependencyContainer: DependencyContainer2? by WeakRefDelegate(
        dependencies
  )
  val webView: WebView? by WeakRefDelegate(
        webView
  )

  override fun onDownloadStart(
    url: String?,
    userAgent: String?,
    contentDisposition: String?,
    mimetype: String?,
    contentLength: Long
  ) {
    val view = webView
    if (view != null && url != null) {
      val context = view.context
      val container = dependencyContainer
      if (!AppHelpers.tryOpenExternally(
          context,
          url,
          mimetype,
          view,
          "internalBrowserAppNotFoundError",
          "internalBrowserUriSyntaxError",
          container?.errorReporter(),
          null
        )
      ) {
        // The Google viewer is used only when enabled at construction and the reported mimetype is
        // exactly application/pdf.
        if (mimetype == "application/pdf" && useGoogleViewer) {
          WebViewUtil.loadUrl(view, "https://docs.google.com/viewer?url=" + url + "&noreload=true&embedded=true")
          return
        }
        val currentContainer = dependencyContainer
        if (currentContainer != null) {
          val launcher = currentContainer.browserLauncher()
          if (launcher != null) {
            launcher.open(view.context, url, false, true, null)
          }
        }
      }
    }
  }
}

/*
 * Opens the system file picker for a web page. The WebView's result callback is stored on the
 * fragment first, and then the chooser intent built from the page's parameters is launched through
 * the fragment's activity launcher.
 */
package app.webview3

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.web.WebViewFragment

internal class FileChooserChromeClient(private val fragment: WebViewFragment) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {

        return try {
            fragment.filePathCallback = filePathCallback
            fragment.activityLauncher.launch(fileChooserParams.createIntent())
            true
        } catch (e: Exception) {
            // Any launch failure is reported as non-fatal. Returning false tells WebView that this
            // client will not invoke the callback.
            fragment.errorsDispatcher.reportNonFatal(NonFatalError.FailedToOpenFileChooser(e))
            false
        }
    }
}

package browser2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.print.PrintManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * PrintBridge.kt: JavascriptInterface class that is responsible for calling the native method for print event.
 *
 * @param [webView] The [WebView] which performs the call to [print()] method.
 */
class PrintBridge constructor(
    private val webView: WebView,
) {
    @JavascriptInterface
    fun print() {
        // JavaScript interface calls arrive off the main thread. WebView and printing must run on
        // it.
        Handler(Looper.getMainLooper()).post {
            // Hands the page of the WebView over to the system print dialog
            val printManager = webView.context.getSystemService(Context.PRINT_SERVICE) as? PrintManager
            val jobName = "Document"
            // Without a PrintManager, nothing happens.
            printManager?.print(jobName, webView.createPrintDocumentAdapter(jobName), null)
        }
    }
}

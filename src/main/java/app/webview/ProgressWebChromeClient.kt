package app.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.util5.WeakRefDelegate

/**
 * WebChromeClient that shows the page loading progress in a progress bar.
 *
 * @param progressBar progress bar that is updated with the loading progress.
 */
internal class ProgressWebChromeClient(progressBar: ProgressBar?) : WebChromeClient() {

    /**
     * Weakly held progress bar, so the client does not keep it alive.
     */
    private val progressBar by WeakRefDelegate(progressBar)

    /**
     * WebView reports progress from 0 to 100. Updates are dropped once the bar is null or has been
     * collected.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar?.progress = newProgress
    }
}

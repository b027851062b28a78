/*
 * Fetches text from a URL through AppUtils.runOnContext on the IO dispatcher with DeferredFetcher
 * mode 0, then sets it as the view's animation JSON on the main thread.
 */
package app.font

import app.browser.AppUtils
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFromUrlCoroutine(view: ThemeableLottieAnimationView, url: String) {
    val json = AppUtils.runOnContext(Dispatchers.IO, DeferredFetcher(url, 0)) as String?
    if (json != null) {
        withContext(Dispatchers.Main) {
            view.setAnimationFromJson(json, null)
        }
    }
}

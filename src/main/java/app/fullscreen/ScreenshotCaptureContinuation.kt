/*
 * Draws a WebView's current content into a bitmap of the WebView's size, shows it in the given
 * view, and matches the WebView's vertical scroll.
 */
package app.fullscreen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import app.dorlenex.logError
import com.selviren.mobile.sdk.core.natives.fullscreen.moving.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.captureScreenShot(webView: WebView, screenshotViewRef: c_2) {
    try {
        // A zero width or height, such as before layout, makes createBitmap throw. The catch only
        // logs this and does not cover the launched block.
        val screenShot = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
        val screenShotCanvas = Canvas(screenShot)
        launch(Dispatchers.Main) {
            webView.draw(screenShotCanvas)
            screenshotViewRef.setImageBitmap(screenShot)
            screenshotViewRef.scrollY = webView.scrollY
        }
    } catch (exception: Throwable) {
        logError("Failed to create and draw screenshot, exception: ${exception.localizedMessage}")
    }
}

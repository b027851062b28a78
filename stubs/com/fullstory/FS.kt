// A stand-in for FullStory's FS session-recording entry points (not served by any registry).
// Written from the app's calls only. The instrumented calls do what the plain Android call they
// stand for does; nothing is recorded or sent.
package com.fullstory

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import okhttp3.OkHttpClient
import java.net.URLConnection

object FS {

    /** The user the current session is identified as, with its attributes; null before identify. */
    @Volatile
    var identifiedUser: Pair<String, Map<String, Any?>>? = null
        private set

    /** Counts restarts of the recording session. */
    @Volatile
    var sessionCount: Int = 0
        private set

    @JvmStatic
    fun init(application: Context, base: Context?) {
        if (sessionCount == 0) sessionCount = 1
    }

    @JvmStatic
    @JvmOverloads
    fun identify(uid: String, userVars: Map<String, Any?> = emptyMap()) {
        identifiedUser = uid to userVars
    }

    @JvmStatic
    fun restart() {
        identifiedUser = null
        sessionCount++
    }

    @JvmStatic
    fun log_d(tag: String?, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun okhttp_addInterceptors(builder: OkHttpClient.Builder) {
        // Recording interceptors are not part of the stand-in: the client is left as built.
    }

    @JvmStatic
    fun urlconnection_wrapInstance(connection: URLConnection): URLConnection = connection

    @JvmStatic
    fun trackWebView(webView: WebView) {
    }

    @JvmStatic
    fun setWebViewClient(webView: WebView, client: WebViewClient) {
        webView.webViewClient = client
    }

    @JvmStatic
    fun Resources_setImageResource(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }

    @JvmStatic
    fun Resources_getDrawable(context: Context, resId: Int): Drawable? = context.getDrawable(resId)

    @JvmStatic
    fun Resources_getDrawable(resources: Resources, resId: Int): Drawable? = resources.getDrawable(resId, null)

    @JvmStatic
    fun Resources_getDrawable(array: TypedArray, index: Int): Drawable? = array.getDrawable(index)

    @JvmStatic
    fun bitmap_recycle(bitmap: Bitmap) {
        bitmap.recycle()
    }

    @JvmStatic
    fun bitmap_isRecycled(bitmap: Bitmap): Boolean = bitmap.isRecycled

    @JvmStatic
    fun typefaceCreateFromAsset(assets: AssetManager, path: String): Typeface = Typeface.createFromAsset(assets, path)

    @JvmStatic
    fun typefaceCreateDerived(family: Typeface?, style: Int): Typeface = Typeface.create(family, style)

    /** Nothing records draws here, so views always draw themselves. */
    @JvmStatic
    fun isRecordingDraw(view: View, canvas: Canvas): Boolean = false

    @JvmStatic
    fun getDefaultUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    @JvmStatic
    fun setDefaultUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler?) {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}

/*
 * Shows a string as HTML in an Android WebView hosted inside composition. MarkdownWebView derives
 * change bits for its two parameters, skips when both are unchanged and j() allows it, and
 * otherwise hands AndroidViewHost.render a new MarkdownWebViewFactory plus an update lambda
 * remembered per markdown value. The factory builds the WebView with JavaScript on, network loads
 * blocked, an "Android" bridge wrapping onLoadFinished and a UrlOpeningWebViewClient. Both the
 * factory and the update lambda load the same string against the asset base URL.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view.components

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.fullstory.FS
import app.compose.util.ComposeUtils
import app.compose.layout.PaddingModifiers
import viewinterop.AndroidViewHost

// Counters that only steer the guard branches; an odd step ends in a thrown exception.
private var webViewSeed = 1
private var webViewState = 0
private var updateSeed = 1
private var updateState = 0
private var webRestartSeed = 1
private var webRestartState = 0

fun MarkdownWebView(markdown: String, onLoadFinished: (Boolean) -> Unit, composer: Composer, flags: Int) {
    val restartGroup = composer.startRestartGroup(1197251559)
    // Per Compose's bit layout, markdown uses bits 1–3 and onLoadFinished bits 4–6: 4 or 32 mean
    // changed, 2 or 16 unchanged; caller-supplied bits are kept.
    var dirty = if ((flags and 0xe) == 0) {
        (if (restartGroup.Y(markdown)) 4 else 2) or flags
    } else {
        flags
    }
    if ((flags and 0x70) == 0) {
        dirty = dirty or (if (restartGroup.I(onLoadFinished)) 32 else 16)
        webViewSeed = (webViewState + 103) % 128
    }
    var skipped = false
    // With flags 0 and neither argument changed, dirty is 2 or 16 = 18 and the skip path is tried;
    // a changed markdown gives 4 or 16 = 20, and 20 and 0x5b is 16, so the body runs.
    if ((dirty and 0x5b) == 18) {
        val step = webViewState + 9
        webViewSeed = step % 128
        if (step % 2 == 0) {
            restartGroup.j()
            throw NullPointerException()
        }
        if (restartGroup.j()) {
            restartGroup.O()
            skipped = true
        }
    }
    if (!skipped) {
        val context = restartGroup.A(AndroidCompositionLocals_androidKt.b_5) as Context
        val companion = Modifier.Companion
        val modifier = n_2.e(PaddingModifiers.paddingWithDefaults(companion, 12.0f, 0.0f, 12.0f, 0.0f, 10), 1.0f)
        // The factory is rebuilt each run with the current markdown, but the host uses it only
        // when it creates a view.
        val factory = MarkdownWebViewFactory(context, markdown, onLoadFinished)
        restartGroup.startReplaceableGroup(-575901698)
        // The stored lambda is reused only when markdown is unchanged and the stored value is not
        // Composer.a_2.b; otherwise a new one is built and stored with x().
        val markdownChanged = restartGroup.Y(markdown)
        var cached = restartGroup.G()
        var create = true
        if (!markdownChanged) {
            webViewState = (webViewSeed + 117) % 128
            if (cached !== Composer.a_2.b) {
                create = false
            }
        }
        if (create) {
            // Reloads the markdown whenever the view is updated.
            val updateWebView: (WebView) -> Unit = { view ->
                val step = updateSeed + 83
                updateState = step % 128
                val parity = step % 2
                updateSeed = (updateState + 67) % 128
                FS.trackWebView(view)
                view.loadDataWithBaseURL("file:///android_asset/", markdown, "text/html", "UTF-8", null)
                val next = updateState + 87
                updateSeed = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                if (parity != 0) {
                    throw NullPointerException()
                }
            }
            cached = updateWebView
            restartGroup.x(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val update = cached as (WebView) -> Unit
        // X() closes the replaceable group opened above, so the remembered slot stays keyed to
        // this position.
        restartGroup.X()
        AndroidViewHost.render(factory, modifier, update, restartGroup, 48, 0)
    }
    val scope = restartGroup.l()
    if (scope != null) {
        scope.d = { nextComposer: Composer, _: Int ->
            val step = webRestartState + 117
            webRestartSeed = step % 128
            val parity = step % 2
            val inner = webRestartSeed + 17
            webRestartState = inner % 128
            val restartFlags = if (inner % 2 != 0) flags else flags or 1
            MarkdownWebView(markdown, onLoadFinished, nextComposer, ComposeUtils.updateChangedFlags(restartFlags))
            webRestartSeed = (webRestartState + 1) % 128
            if (parity == 0) {
                val trap = 84 / 0
            }
        }
    }
}

/**
 * Serves as the factory function passed to AndroidViewHost.render; invoke delegates to create.
 */
class MarkdownWebViewFactory(
    private val context: Context,
    private val markdown: String,
    private val onLoadFinished: (Boolean) -> Unit
) : (Context) -> WebView {

    // The view is built on the captured composition context, not on the factory argument.
    fun create(factoryContext: Context): WebView {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        // Blocking network loads leaves only the data string and local assets loading in place;
        // https links are handed out by the client instead.
        webView.settings.blockNetworkLoads = true
        // Page script can reach the bridge as the global "Android", and the bridge receives
        // onLoadFinished.
        webView.addJavascriptInterface(AndroidJavascriptBridge(onLoadFinished), "Android")
        webView.clipToOutline = true
        FS.setWebViewClient(webView, UrlOpeningWebViewClient(context))
        FS.trackWebView(webView)
        // The asset base URL lets relative references in the string resolve against app assets.
        webView.loadDataWithBaseURL("file:///android_asset/", markdown, "text/html", "UTF-8", null)
        val step = createSeed + 41
        createState = step % 128
        if (step % 2 != 0) {
            val trap = 70 / 0
        }
        return webView
    }

    /**
     * Returns the view built by create for the host to attach.
     */
    override fun invoke(factoryContext: Context): WebView {
        val step = createSeed + 101
        createState = step % 128
        val parity = step % 2
        val webView = create(factoryContext)
        if (parity != 0) {
            val trap = 92 / 0
        }
        val next = createSeed + 35
        createState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return webView
    }

    companion object {
        private var createSeed = 1
        private var createState = 0

        /**
         * Stays 0 until the first processId call.
         */
        @JvmField
        var cachedProcessId = 0

        @JvmField
        var processIdReads = 0

        // Re-reads the process id only once every 9312723 calls.
        @JvmStatic
        fun processId(): Int {
            // The first call (reads 0) fetches the pid; the next 9312722 calls return the cache;
            // the call with reads 9312723 fetches again. After Int overflow reads turns negative,
            // and a refetch still happens whenever the remainder is 0.
            val reads = processIdReads
            val slot = reads % 9312723
            processIdReads = reads + 1
            if (slot != 0) {
                return cachedProcessId
            }
            cachedProcessId = android.os.Process.myPid()
            return cachedProcessId
        }
    }
}

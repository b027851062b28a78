/*
 * Hosts a web page in a WebView and lets the page send actions back to the app. On a fresh start
 * it builds the page URL from a path argument, the device's format locale and, if a profile is
 * already loaded, the user's id and name. A shim injected on every page start and finish maps
 * webkit.messageHandlers.pulse.postMessage onto the registered JavaScript object, whose handler
 * forwards a non-empty "action" to onPulseAction. The fragment holds the WebView from onCreateView
 * to onDestroyView, passes pause and resume on to it, and saves its state so a recreated view
 * restores instead of reloading.
 */
package io.bratavo.voi.qa.pulse

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import com.fullstory.FS
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import app.user.UserInfoRepository
import java.util.Locale
import javax.inject.Inject

/**
 * The shim calls pulseNative by this literal name, so changing the constant alone breaks the
 * bridge.
 */
private const val PULSE_NATIVE_BRIDGE_NAME = "pulseNative"

@AndroidEntryPoint
class PulseWebViewFragment : Hilt_PulseWebViewFragment() {

    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    /**
     * Null outside the view lifecycle, so every later callback reaches it through ?. and does
     * nothing once the view is gone.
     */
    private var webView: WebView? = null

    // Script evaluated after the bridge shim on every page start and finish.
    var contextScript: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val webView = WebView(context).also { this.webView = it }
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // Registered before any page loads, so the page can find it from the start.
        webView.addJavascriptInterface(
            PulseActionHandler(::onPulseAction),
            PULSE_NATIVE_BRIDGE_NAME
        )
        ViewCompat.setOnApplyWindowInsetsListener(webView) { _, insets ->
            insets
        }
        FS.setWebViewClient(webView, object : WebViewClient() {
            // Re-injecting at finish covers scripts the page ran after start; the shim keeps
            // existing objects through its || guards and only replaces pulse, and contextScript
            // runs second so it can already use that handler.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                view.evaluateJavascript(PULSE_JS_SHIM, null)
                view.evaluateJavascript(contextScript, null)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                view.evaluateJavascript(PULSE_JS_SHIM, null)
                view.evaluateJavascript(contextScript, null)
            }
        })

        // Restored state brings back the earlier history, so the URL is not rebuilt and
        // trackWebView is not called again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            // With basePath "/quiz", tag "en-US", user id "42" and no name, the result ends in
            // "/quiz?locale=en-US&user_id=42".
            val basePath = arguments?.getString(ARG_PULSE_PATH) ?: "/"
            val urlBuilder = Uri.parse(PULSE_BASE_URL).buildUpon()
                .path(basePath)
                .appendQueryParameter(
                    PULSE_LOCALE_QUERY_KEY,
                    Locale.getDefault(Locale.Category.FORMAT).toLanguageTag()
                )
            // The profile is read once; if it has not loaded yet, the page gets no user
            // parameters.
            userInfoRepository.getProfile().value?.let { profile ->
                urlBuilder.appendQueryParameter(PULSE_USER_ID_QUERY_KEY, profile.userId)
                profile.name?.let { urlBuilder.appendQueryParameter(PULSE_USER_NAME_QUERY_KEY, it) }
            }
            val url = urlBuilder.build().toString()
            FS.trackWebView(webView)
            webView.loadUrl(url)
        }

        return webView
    }

    /**
     * Only "close" is handled and other actions are ignored; bridge calls arrive off the main
     * thread, so the back press is posted to the view and dropped if the view is gone.
     */
    private fun onPulseAction(action: String) {
        when (action) {
            "close" -> view?.post { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }

    /**
     * The bridge is removed and the WebView destroyed before super, and the field is cleared so
     * later pause or save calls do nothing.
     */
    override fun onDestroyView() {
        webView?.removeJavascriptInterface(PULSE_NATIVE_BRIDGE_NAME)
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /**
     * Writes the WebView state into the same bundle that onCreateView restores from.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    private class PulseActionHandler(
        private val onAction: (String) -> Unit
    ) {
        @SuppressWarnings("unused") // calls by JS
        @JavascriptInterface
        fun postMessage(json: String) {
            // Malformed JSON gives null and a missing key gives "", so both are ignored;
            // {"action":"close"} yields "close".
            val action = runCatching { JSONObject(json).optString("action") }.getOrNull()
            if (action.isNullOrEmpty()) return
            onAction(action)
        }
    }

    private companion object {
        const val PULSE_BASE_URL = "https://minigame.example"
        const val ARG_PULSE_PATH = "pulsePath"
        const val PULSE_LOCALE_QUERY_KEY = "locale"
        const val PULSE_USER_ID_QUERY_KEY = "user_id"
        const val PULSE_USER_NAME_QUERY_KEY = "user_name"

        // Routes the page's webkit message handler calls to the native bridge.
        val PULSE_JS_SHIM = """
            (function () {
              window.webkit = window.webkit || {};
              window.webkit.messageHandlers = window.webkit.messageHandlers || {};
              window.webkit.messageHandlers.pulse = {
                postMessage: function (m) { pulseNative.postMessage(JSON.stringify(m)); }
              };
            })();
        """.trimIndent()
    }
}

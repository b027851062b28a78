/*
 * Acts as the WebViewClient for an in-app browser. It reports page lifecycle to a weakly held
 * InternalBrowserListener, and logs errors and render-process loss through an analytics logger
 * held by weak reference. For each navigation it decides whether the WebView loads the URL itself.
 * shouldOverrideUrlLoading rejects URLs whose scheme is in a fixed list and hands URLs found in
 * externalUrls to the listener. It routes phone, messaging and other non-http schemes to external
 * apps through AppHelpers, and sends links ending in .pdf to an app or to a hosted document
 * viewer. When a page finishes, scripts are injected, any pending history clear is applied, and
 * then navigation and loading state are published.
 */
package browser2

import app.analytics2.AnalyticsLoggerDelegate
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import events.AnalyticsEvent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import app.dorlenex.SharedUtils
import natives.models.WebViewType2
import app.dispatch4.AppHelpers
import payload.RequestPayload
import app.payload.WebViewPayload
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import app.browser2.WebViewUtil
import app.webview.BaseWebViewClient
import java.lang.ref.WeakReference

/**
 * intentParams supplies the optional "hideOnUrls" and "browser_info" values. analyticsManager may
 * be null or cleared, and in either case every analytics log in this class is skipped.
 */
class InternalBrowserViewModel(
    private val intentParams: Map<String, String>,
    private val analyticsManager: WeakReference<AnalyticsLoggerDelegate>?,
) : BaseWebViewClient(null) {
    /**
     * Every listener call in this class goes through ?., so callbacks are simply dropped while no
     * listener is set or the weakly held one has been collected.
     */
    var contract: InternalBrowserListener? by WeakRefDelegate()

    /**
     * Starts out as the BrowserTracker singleton. It is used only to record navigations that match
     * hideOnUrls.
     */
    private var browserUrlTracker: BrowserTracker? by WeakRefDelegate(BrowserTracker.getInstance())

    /**
     * A URL that exactly equals an entry here is passed to the listener's onOverrideUrl and never
     * loaded by the WebView.
     */
    private val externalUrls: ArrayList<String> = arrayListOf()

    val hideOnUrls: ArrayList<String>
        get() =
            intentParams["hideOnUrls"]?.let { urlsString ->
                runCatching {
                    JsonFormats.json
                        .decodeFromString(
                            ListSerializer(String.serializer()),
                            urlsString,
                        ).toList()
                }.getOrElse {
                    SharedUtils.logError(
                        intentParams,
                        "Failed to read 'hideOnUrls' parameter and parse as a list, exception: ${it.message}",
                    )
                    listOf()
                }
            }.orEmpty()
                .map { url -> url.removeSuffix("/") }
                .let { urlList ->
                    ArrayList(urlList)
                }

    /**
     * When true, the next onPageFinished clears the WebView history once and resets the flag.
     */
    private var clearHistoryPending = false

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?,
    ) {
        // Only signals the start of loading; onPageFinished sends the matching false.
        contract?.onLoadingChanged(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // The "browser_info" value is pasted verbatim as the right-hand side of a JavaScript
        // assignment, so it must already be a valid JS expression such as a JSON object.
        intentParams["browser_info"]?.let { browserInfo ->
            WebViewUtil.evaluateScript(
                view,
                "window.__KlarnaInAppSDKWebViewInfo=${browserInfo};",
            )
        }

        contract?.onPageFinished(url)
        url?.let {
            val isHttps = url.startsWith("https://")
            contract?.onHostChanged(host = Uri.parse(url).host ?: "", isSecure = isHttps)
        }

        // History is cleared before canGoBack/canGoForward are read below, so the listener sees
        // the navigation state after the clear.
        if (clearHistoryPending) {
            clearHistoryPending = false
            view.clearHistory()
        }

        // Navigation state is published before loading is marked finished.
        contract?.onNavigationStateChanged(canGoForward = view.canGoForward(), canGoBack = view.canGoBack())
        contract?.onLoadingChanged(false)

        // Replaces window.print on each finished page so it calls print() on the KLARNA_PRINT
        // JavaScript object. A script failure is only logged and does not affect the callbacks
        // already sent.
        runCatching {
            WebViewUtil.evaluateScript(view, "javascript:(function(){ window.print = function(){ window.KLARNA_PRINT.print();}})();")
        }.onFailure {
            SharedUtils.logError(this, it.message ?: "Unknown Error")
        }
    }

    /**
     * Newer-API error callback: after the base handling, it logs an analytics event carrying the
     * error code and description, which appear as "null" when error is null, plus a payload built
     * from the request.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        val event =
            AnalyticsEvent
                .create(
                    "internalBrowserReceivedError",
                    "WebViewClient received an error: code: ${error?.errorCode}, description: ${error?.description}",
                ).apply {
                    setWebView(view)
                    addPayload(
                        RequestPayload.fromRequest(request),
                    )
                }
        analyticsManager?.get()?.log(event)
    }

    /**
     * The detailed message (didCrash, renderer priority) needs API 26+. Older versions log a
     * generic text.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val message =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                "WebViewClient received render process gone: didCrash: ${detail?.didCrash()}, " +
                    "rendererPriorityAtExit: ${detail?.rendererPriorityAtExit()}"
            } else {
                "WebViewClient received render process gone"
            }
        SharedUtils.logInfo(this, message)
        val event =
            AnalyticsEvent
                .create("internalBrowserRenderProcessFailed", message)
                .apply {
                    setWebView(view)
                }
        analyticsManager?.get()?.log(event)
        // The dead WebView is detached from its parent and destroyed before the listener's
        // onClosed, so the listener must not reuse it.
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        contract?.onClosed()
        // Returning true tells the WebView framework the app has handled the lost renderer, so the
        // app process is not terminated.
        return true
    }

    /**
     * A null request or URL reaches the String overload as null, which returns false.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        shouldOverrideUrlLoading(view, request?.url?.toString())

    /**
     * Return value follows WebViewClient: false lets the WebView load the URL, true means it was
     * handled elsewhere or blocked.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
        return urlString?.let { url ->
            val uri = Uri.parse(url)

            /**
             * Check if the scheme of the URL is safe. If not, the URL is rejected.
             */

            val unsafeUrl = uri.scheme?.lowercase() in listOf("http", "javascript", "content", "file", "data")

            if (unsafeUrl) {
                "InternalBrowserViewModel shouldOverrideUrlLoading: URL \"${url}\" is unsafe".let {
                    SharedUtils.logError(this, it)
                    val event =
                        AnalyticsEvent
                            .create("internalBrowserRejectedUnsecureUrl", it)
                            .apply {
                                addParam("url" to url)
                                addPayload(WebViewPayload.fromWebView(view, WebViewType2.INTERNAL_BROWSER))
                            }
                    analyticsManager?.get()?.log(event)
                    contract?.onOverrideUrl(url)
                }
                return@let true
            } else {
                when {
                    // Exact string match, without the trailing-slash normalisation used for
                    // hideOnUrls.
                    url in externalUrls -> {
                        contract?.onOverrideUrl(url)
                        return@let true
                    }

                    else -> {
                        // A hideOnUrls match is only tracked here. The URL still continues through
                        // the checks below and may load normally.
                        val urlForTrackingAndComparing = url.removeSuffix("/")
                        if (hideOnUrls.isNotEmpty() && urlForTrackingAndComparing in hideOnUrls) {
                            browserUrlTracker?.track(
                                "hideOnUrl",
                                urlForTrackingAndComparing,
                            )
                        }

                        val sanitizedUrl = if (url.startsWith("//")) "https:$url" else url
                        when {
                            // Phone and messaging URLs go straight to AppHelpers, and its result
                            // is returned. With no view or context the method returns false,
                            // leaving the URL to the WebView.
                            listOf("tel:", "sms:", "smsto:", "mms:", "mmsto:").any { sanitizedUrl.startsWith(it) } ->
                                return view?.context?.let { context ->
                                    AppHelpers.shouldOverrideUrl(
                                        context,
                                        sanitizedUrl,
                                        null,
                                        view,
                                        "internalBrowserAppNotFoundError",
                                        "internalBrowserUriSyntaxError",
                                        analyticsManager?.get(),
                                        null,
                                    )
                                } ?: false

                            sanitizedUrl.startsWith("file") -> return false

                            // Any URL starting with "http" that survived the scheme check (in
                            // practice https) goes on to the PDF check.
                            sanitizedUrl.startsWith("http") -> {}

                            else -> {
                                // Do not load this URL inside the WebView, but try to open an appropriate app that can handle this URL
                                if (tryOpenExternalApp(view, sanitizedUrl)) {
                                    // If no external app accepted the URL, it also falls through
                                    // to the PDF check below.
                                    return true
                                }
                            }
                        }

                        // The suffix check is case-sensitive, so ".PDF" does not match. Any URL
                        // that does not match, including custom schemes no app accepted, is loaded
                        // by the WebView.
                        if (!sanitizedUrl.endsWith(".pdf")) {
                            return@let false
                        }

                        // A PDF is first offered to an installed app, using a separate pair of
                        // analytics event names.
                        val openedInApp =
                            view?.context?.let { context ->
                                AppHelpers.shouldOverrideUrl(
                                    context,
                                    sanitizedUrl,
                                    null,
                                    view,
                                    "welleTixAppNotFoundError",
                                    "welleTixUriSyntaxError",
                                    analyticsManager?.get(),
                                    null,
                                )
                            } ?: false
                        if (openedInApp) {
                            return true
                        }
                        // With no app, the same WebView loads the viewer URL instead, and true
                        // cancels loading the raw PDF.
                        view?.let { WebViewUtil.loadUrlSafely(it, getPrintablePdfUrl(sanitizedUrl)) }
                        return@let true
                    }
                }
            }
        } ?: false
    }

    /**
     * Legacy error callback. For http(s) URLs the failure is always reported. For other schemes an
     * external app is tried first, and onLoadFailed fires only if that fails.
     */
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String,
    ) {
        if (failingUrl.startsWith("http") || !tryOpenExternalApp(view, failingUrl)) {
            contract?.onLoadFailed(failingUrl)
        }
    }

    /**
     * Returns a Google Docs viewer url that displays the given PDF url.
     */
    private fun getPrintablePdfUrl(url: String): String {
        return "https://docs.google.com/viewer?url=${Uri.encode(url)}&noreload=true&embedded=true"
    }

    /**
     * Returns true if the given [url] was opened in an external app, or false otherwise, in which case
     * [onReceivedError] triggers [InternalBrowserListener.onLoadFailed].
     * The redirect value of a `bankid://` url is replaced before opening it.
     */
    private fun tryOpenExternalApp(view: WebView?, url: String): Boolean {
        val adjustedUrl =
            if (url.startsWith("bankid://") && url.contains("redirect=")) {
                val redirectPrefix = "redirect="
                val readableRedirectValue = "null"
                val redirectValueStartIndex = url.indexOf(redirectPrefix).takeIf { it != -1 }?.plus(redirectPrefix.length)
                redirectValueStartIndex?.let {
                    url.replaceRange(redirectValueStartIndex, url.length, readableRedirectValue)
                } ?: url
            } else {
                url
            }

        // With no view or context nothing is attempted and false is returned.
        return view?.context?.let { context ->
            AppHelpers.shouldOverrideUrl(
                context,
                adjustedUrl,
                null,
                view,
                "internalBrowserAppNotFoundError",
                "internalBrowserUriSyntaxError",
                analyticsManager?.get(),
            ) {}
        } ?: false
    }

    interface InternalBrowserListener {
        /** Handles when the internal browser does not load the given url itself. */
        fun onOverrideUrl(url: String)

        /** Handles when the host of the loaded page changed. */
        fun onHostChanged(host: String, isSecure: Boolean)

        /** Handles when navigation state changed. */
        fun onNavigationStateChanged(canGoForward: Boolean, canGoBack: Boolean)

        /** Handles when loading state of webview changed. */
        fun onLoadingChanged(isLoading: Boolean)

        /** Handles when load failed on WebViewClient's onReceivedError. */
        fun onLoadFailed(url: String)

        /**
         * In this class it is called only after a render process loss, once the WebView has been
         * destroyed.
         */
        fun onClosed()

        /**
         * Called before the host, navigation and loading callbacks of the same page finish.
         */
        fun onPageFinished(url: String?)
    }

    companion object {
        @JvmStatic
        fun prepareUrl(viewModel: InternalBrowserViewModel, url: String): String {
            val fullUrl =
                if (url.startsWith("//")) {
                    "https:$url"
                } else {
                    url
                }
            if (fullUrl.endsWith(".pdf")) {
                return viewModel.getPrintablePdfUrl(fullUrl)
            }
            return fullUrl
        }
    }
}

package app.webview

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.util.Patterns
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.analytics.AnalyticsEvent
import natives.models.WebViewType2
import app.util5.WeakRefDelegate
import app.logging2.LogEventMapper
import app.analytics2.EventType
import app.dispatch4.AppHelpers
import app.payload.WebViewPayload
import app.dorlenex.SharedUtils
import app.strings.toLowerCaseEnglish
import app.views.findActivity
import webview.bridge.NativeHookRegistry

/**
 * WebViewClient for payment web views that decides how URLs are loaded.
 *
 * @param webViewStateController webview state controller which will be connected to the client.
 */
internal class PaymentsWebViewClient(
    configs: WebViewType2?,
    webViewStateController: NativeHookRegistry
) : BaseWebViewClient(webViewStateController.dependencyContainer) {

    /**
     * Weakly held webViewStateController.
     */
    private val webViewStateController by WeakRefDelegate(webViewStateController)

    /**
     * Decides if the URL can be interpreted by WebView.
     *
     * @param view webview that is loading the URL
     * @param url url that should be parsed
     * @return true if the method handled the scenario/false otherwise
     * */
    fun handleUrl(view: WebView?, url: String?): Boolean {
        // Starts false, so an http(s) URL that fails Patterns.WEB_URL returns false and loads in
        // the WebView.
        var shouldOverrideUrl = false
        if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                shouldOverrideUrl = try {
                    // Launching needs the payment view holder's activity and a browser launcher.
                    // If either is missing or launch throws, the result is false and the WebView
                    // keeps the URL. A successful launch falls through to the final return true.
                    dependencyContainer?.paymentViewHolder?.activity?.let {
                        dependencyContainer?.browserLauncher?.launch(
                            context = it,
                            url = url,
                            isInternalBrowserDisabled = false,
                            useChromeCustomTab = true,
                            null
                        ) ?: false
                    }
                        ?: false
                } catch (throwable: Throwable) {
                    SharedUtils.logError(
                        this,
                        "Failed to load custom tabs intent for url $url, exception: $throwable",
                        null,
                        6
                    )
                    false
                }
                if (!shouldOverrideUrl) {
                    return false
                }
            } else {
                return shouldOverrideUrl
            }
        } else {
            if (url != null && url.contains("file://")) {
                return false
            }
            dependencyContainer?.eventDispatcher?.let { dispatcher ->
                val event = AnalyticsEvent.create(
                    "failedToVerifyUrlForInternalBrowser",
                    "Failed to verify the provided url that was loaded in PaymentsWebView with Patterns.WEB_URL.matcher()"
                )
                event.putParams(mapOf(Pair("url", url ?: "not-available")))
                dispatcher.dispatch(event)
            }
            if (url == null) {
                return false
            }
            val uri = Uri.parse(url)
            val lowerCaseScheme = uri.scheme?.toLowerCaseEnglish()
            val customSchemes = listOf("http", "javascript", "content", "file", "data")
            if (customSchemes.contains(lowerCaseScheme)) {
                SharedUtils.logError(
                    this,
                    "BaseComponentWebViewClient.handleOtherUrlSchema(): URL \"$url\" is unsafe",
                    null,
                    6
                )
                dependencyContainer?.eventDispatcher?.let { dispatcher ->
                    val event = AnalyticsEvent.create(
                        "movingFullscreenRejectedUnsecureUrl",
                        "BaseComponentWebViewClient.handleOtherUrlSchema(): URL \"$url\" is unsafe"
                    )
                    event.putParam(Pair("url", url))
                    event.withPayload(
                        WebViewPayload.fromWebView(
                            view = view,
                            defaults = view?.let { webViewStateController?.findHookByWebView(it) }?.bridge?.getPayloadDefaults()
                        )
                    )
                    dispatcher.dispatch(event)
                }
                return true
            }
            val paymentViewHolderContext =
                dependencyContainer?.paymentViewHolder?.context
            // AppHelpers.shouldOverrideUrl gets the next chance, with the event names to use for
            // its failures, and a true result means it took the URL.
            if ((paymentViewHolderContext != null) && AppHelpers.shouldOverrideUrl(
                    paymentViewHolderContext,
                    url, null, view,
                    "externalActivityNotFound",
                    "fullscreenLoadUriSyntaxException",
                    dependencyContainer?.fallbackDependency, null
                )
            ) {
                return true
            }
            if (view != null) {
                // otherwise try to open the link in a browser
                view.findActivity()?.let {
                    val loaded = dependencyContainer?.browserLauncher?.launch(
                        context = it,
                        url = url,
                        isInternalBrowserDisabled = false,
                        useChromeCustomTab = true,
                        null
                    ) ?: false

                    if (loaded) {
                        return true // opened in a browser, stop loading in the webview
                    }
                }
            }
            // When no path opens the URL, a failure event is sent and false lets the WebView try
            // it itself.
            dependencyContainer?.eventDispatcher?.dispatch(
                AnalyticsEvent.create(
                    "failedToResolveFullscreenUrl",
                    "Failed to resolve $url when overriding fullscreen url loading"
                )
            )
            return false
        }
        return true
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        handleUrl(view, request?.url.toString())

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = handleUrl(view, url)

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Runs for every intercepted resource request: the container is flushed, then the request
        // gets the default handling.
        dependencyContainer?.flush()
        return super.shouldInterceptRequest(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Nothing runs once the weakly held controller is cleared. With a live controller, a null
        // view throws here.
        webViewStateController?.let { controller ->
            view!!
            controller.dependencyContainer?.eventDispatcher?.let { dispatcher ->
                val event = LogEventMapper.fromEventType(EventType.NEW_PAGE_WILL_LOAD)
                event.withView(view)
                dispatcher.dispatch(event)
            }
            val urlWithScheme = view.url?.let {
                try {
                    val urlScheme = Uri.parse(it).scheme
                    val allowedSchemes = arrayOf("file", "http", "https")
                    allowedSchemes.contains(urlScheme).not()
                } catch (exception: Throwable) {
                    val allowedSchemes = arrayOf("file", "http", "https")
                    allowedSchemes.none {
                        pattern ->
                            it.startsWith(pattern)
                    }
                }
            }
            if (urlWithScheme == true) {
                controller.dependencyContainer?.eventDispatcher?.let { dispatcher ->
                    val event = LogEventMapper.fromEventType(EventType.NEW_PAGE_WILL_LOAD_REJECTED)
                    event.withView(view)
                    dispatcher.dispatch(event)
                }
                SharedUtils.logError(
                    controller,
                    "Failed to load new page in webView with URL: ${view.url}. Error: URL scheme is invalid",
                    null,
                    6
                )
                return
            }

            // Only a WebView with a hook registered in the controller gets hook setup; otherwise
            // an error is logged and an event sent.
            val hook = controller.findHookByWebView(view)
            if (hook == null) {
                SharedUtils.logError(
                    controller, "Wrapper hasn't been registered, can't update hooks.", null, 6
                )
                controller.dependencyContainer?.eventDispatcher?.let { dispatcher ->
                    val event = AnalyticsEvent.create(
                        "newPageWillLoadFailed",
                        "Wrapper hasn't been registered, can't update hooks."
                    )
                    event.withView(view)
                    dispatcher.dispatch(event)
                }
                return
            } else {
                controller.dependencyContainer?.eventDispatcher?.let { dispatcher ->
                    val event = LogEventMapper.fromEventType(EventType.NEW_PAGE_WILL_LOAD_IN_WEB_VIEW)
                    event.withView(view)
                    dispatcher.dispatch(event)
                }

                // These four calls run in this fixed order on every page that finishes.
                hook.attachHooks()
                hook.detachHooks()
                hook.enableHooks()
                hook.disableHooks()

                SharedUtils.logInfo(
                    controller,
                    "New page is set up and loaded in webView with URL: ${view.url}"
                )
            }
        }
    }
}

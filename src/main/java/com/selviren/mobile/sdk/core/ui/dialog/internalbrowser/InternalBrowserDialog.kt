/*
 * Gives an in-app browser dialog its behavior as default methods on an interface, while the
 * implementing class supplies the views, presenter and state as properties. setupViews must run
 * before the other methods. It attaches the tracker, builds the InternalBrowserViewModel from the
 * arguments, binds the views and configures the WebView, then either restores saved WebView state
 * or loads the url_data argument. The remaining methods update the navigation buttons, the title
 * and footer, and map close actions to reasons for closeBrowser. closeBrowser tracks the reason,
 * tears down the WebView and dismisses.
 */
package com.selviren.mobile.sdk.core.ui.dialog.internalbrowser

import app.analytics2.AnalyticsLoggerDelegate
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.fullstory.FS
import com.selviren.mobile.R
import app.dialog3.DialogHost
import browser2.BrowserEvents
import browser2.BrowserTracker
import browser2.InternalBrowserViewModel
import browser2.PrintBridge
import java.lang.ref.WeakReference
import natives.models.BrowserInfoJsInterface
import app.dorlenex.SharedUtils
import app.browser2.WebViewUtil
import app.webview.ProgressWebChromeClient
import webview.DownloadHandler

interface InternalBrowserDialog : DialogHost,
    InternalBrowserViewModel.InternalBrowserListener,
    BrowserEvents {

    val tracker: BrowserTracker
    /**
     * Assigned in setupViews, as are the other view properties, which the later methods use
     * directly.
     */
    var webView: WebView
    var presenter: InternalBrowserViewModel
    var progressBar: ProgressBar
    var backButton: View
    var footerView: View
    var titleView: TextView
    var forwardButton: View
    var menuButton: View
    var addressBarHidden: Boolean
    /**
     * Handed to the view model, which reaches the analytics delegate through this weak reference.
     */
    val listenerRef: WeakReference<AnalyticsLoggerDelegate>
    /**
     * When true, setupViews hides the title view and updateTitle leaves the title text, colour and
     * footer untouched.
     */
    val isTitleHidden: Boolean
    var savedState: Bundle?

    fun attachAnalyticsDelegate(delegate: AnalyticsLoggerDelegate)

    fun getArguments(): Bundle?

    fun setArguments(args: Bundle?)

    fun getResources(): Resources

    override fun onBackPressed()

    /**
     * Both string arguments may be null when absent; the dialog is then registered as the view
     * model's contract.
     */
    private fun initPresenter() {
        presenter =
            InternalBrowserViewModel(
                mapOf(
                    Pair("hideOnUrls", getArguments()?.getString("hideOnUrls")),
                    Pair("browser_info", getArguments()?.getString("browser_info"))
                ),
                listenerRef = listenerRef
            )
        presenter.contract = this
    }

    /**
     * The calls here pass "user", "hideOnUrl" or "component" as the tracked reason.
     */
    fun closeBrowser(reason: String) {
        tracker.track("com.selviren.checkout.browser.BROWSER_CLOSED", reason)
        // The WebView is detached from its parent before it is destroyed; runCatching lets dismiss
        // still run if either step throws.
        runCatching {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        dismiss()
    }

    fun setupViews(view: View, savedInstanceState: Bundle?) {
        tracker.attach(this, true)
        initPresenter()
        // Only an explicit true hides the address bar; a missing bundle or key gives false.
        addressBarHidden = getArguments()?.getBoolean("hideAddressBar", false) == true

        webView = view.findViewById(R.id.kco_browser)
        progressBar = view.findViewById(R.id.kco_browser_progress)
        progressBar.progress = 0

        // Javascript
        webView.webChromeClient = ProgressWebChromeClient(progressBar)
        // JavaScript and DOM storage are on, while all four content and file URL access settings
        // are turned off.
        webView.settings.apply {
            javaScriptEnabled = true

            // Caching
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true

            // File Access
            allowContentAccess = false
            allowFileAccess = false
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
        }

        // Interface for printing from the page
        webView.addJavascriptInterface(PrintBridge(webView), "KLARNA_PRINT")
        // The browser-info bridge is added only when the browser_info argument is present.
        getArguments()?.getString("browser_info")?.let {
            webView.addJavascriptInterface(BrowserInfoJsInterface(it), "__KlarnaInAppSDKInfoGetter")
        }
        // The presenter becomes the WebViewClient, set through FullStory's FS helper rather than
        // directly on the WebView.
        FS.setWebViewClient(webView, presenter)

        webView.setDownloadListener(DownloadHandler(null, webView, true))
        footerView = view.findViewById(R.id.kco_footer)
        // Footer and menu start hidden; updateTitle shows the footer on a secure connection, and
        // updateNavigationButtons shows the menu once navigation is possible.
        footerView.visibility = View.GONE
        titleView = view.findViewById(R.id.kco_dialog_title)
        if (isTitleHidden) {
            titleView.visibility = View.GONE
        }
        menuButton = view.findViewById(R.id.kco_btn_menu)
        menuButton.visibility = View.GONE
        view.findViewById<ImageView>(R.id.kco_default_close_button).setOnClickListener {
            closeBrowser("user")
        }
        forwardButton = view.findViewById(R.id.kco_forward_btn)
        forwardButton.setOnClickListener {
            webView.goForward()
        }
        backButton = view.findViewById(R.id.kco_btn_back)
        backButton.setOnClickListener {
            webView.goBack()
        }

        // On recreation, the WebView restores its own history from the bundle instead of loading
        // the initial URL again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            loadInitialUrl()
        }
    }

    /**
     * Nothing loads when url_data is absent. Any failure while preparing or loading the URL is
     * logged and dismisses the dialog directly, without a tracked close reason.
     */
    private fun loadInitialUrl() {
        runCatching {
            getArguments()?.getString("url_data")?.let {
                val url = presenter.prepareUrl(it)
                // Raised before the load starts, so it is already set when page callbacks arrive.
                presenter.clearHistoryPending = true
                WebViewUtil.loadUrlSafely(webView, url)
            }
        }.onFailure {
            SharedUtils.logError(this, it.message ?: "Unknown error")
            dismiss()
        }
    }

    /**
     * Back and forward are enabled separately, and the menu shows when either one is possible:
     * (false, true) shows it, while (false, false) hides it.
     */
    fun updateNavigationButtons(canGoBack: Boolean, canGoForward: Boolean) {
        backButton.isEnabled = canGoBack
        forwardButton.isEnabled = canGoForward
        if (!canGoBack && !canGoForward) {
            menuButton.visibility = View.GONE
        } else {
            menuButton.visibility = View.VISIBLE
        }
    }

    /**
     * A secure connection gets the lock-on title colour and a visible footer; otherwise the title
     * gets the lock-off colour and the footer is hidden.
     */
    fun updateTitle(secureConnection: Boolean, title: String) {
        if (!isTitleHidden) {
            titleView.text = title
            if (secureConnection) {
                titleView.setTextColor(
                    getResources().getColor(R.color.kco_browser_title_color_lock_on, null)
                )
                footerView.visibility = View.VISIBLE
            } else {
                titleView.setTextColor(getResources().getColor(R.color.kco_browser_title_color_lock_off, null))
                footerView.visibility = View.GONE
            }
        }
    }

    /**
     * "completed" counts as a user close, and any other action name is ignored.
     */
    fun handleCloseAction(actionName: String) {
        when (actionName) {
            "completed" -> closeBrowser("user")
            "hideOnUrl" -> closeBrowser("hideOnUrl")
            "com.selviren.checkout.browser_FORCE_CLOSE" -> closeBrowser("component")
        }
    }
}

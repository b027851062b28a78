/*
 * Base screen that hosts one lazily created WebView for checkout pages. onCreate inflates the
 * layout, takes the toolbar title from extras, installs the back-press callback and applies shared
 * WebView settings. It then lets the subclass configure the view before loading the URL extra.
 * WebView state is written when instance state is saved and restored on recreation instead of
 * reloading the page. The up button cancels the result and finishes the activity, and back presses
 * end the same way once the page history runs out.
 */
package io.primer.paymentMethodCoreUi.core.ui.webview

import insets.applyInsetsPadding
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import com.fullstory.FS
import io.primer.paymentMethodCoreUi.R
import io.primer.paymentMethodCoreUi.core.ui.BaseCheckoutActivity

internal abstract class WebViewActivity : BaseCheckoutActivity() {

    companion object {

        /**
         * Intent extra holding the page to load; without it the activity finishes at once.
         */
        const val URL_KEY = "URL_KEY"

        const val TOOLBAR_TITLE_KEY = "TOOLBAR_TITLE_KEY"
    }

    val webView: WebView by lazy { WebView(this) }

    /**
     * Override this method to add client and view specific configurations
     * to [webView] instance.
     */
    protected abstract fun configureWebView()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.primer_activity_webview)
        findViewById<View>(R.id.toolbar_container).applyInsetsPadding()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // A missing title extra leaves the toolbar title empty.
        toolbar.title = intent.extras?.getString(TOOLBAR_TITLE_KEY) ?: ""
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        onBackPressedDispatcher.addCallback(this, WebViewBackPressCallback(this))

        WebView.setWebContentsDebuggingEnabled(false)

        // Remove zoom controls
        webView.settings.setSupportZoom(false)
        // js settings
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.domStorageEnabled = true

        // Runs after the shared settings, so subclasses can override them, and before any restore
        // or load.
        configureWebView()

        // Restore state from bundle preserves any previous webView
        // and we can return early once it's restored
        if (savedInstanceState != null) {
            // restoreState returns null when nothing was restored, so the code falls through and
            // loads the URL extra.
            if (webView.restoreState(savedInstanceState) != null) {
                return
            }
        }

        intent.extras?.getString(URL_KEY)?.let {
            FS.trackWebView(webView)
            webView.loadUrl(it)
        } ?: this.finish()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()

        webView.destroy()
    }

    @CallSuper
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        webView.saveState(outState)
    }

    @CallSuper
    override fun onSupportNavigateUp(): Boolean {
        webView.stopLoading()

        // Up navigation always reports RESULT_CANCELED with an empty Intent.
        setResult(RESULT_CANCELED, Intent())
        finish()

        return true
    }
}

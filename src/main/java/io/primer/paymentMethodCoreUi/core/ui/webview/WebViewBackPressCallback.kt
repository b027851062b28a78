/*
 * Back press walks back through WebView history; when none remains, it cancels and finishes the
 * activity through up navigation.
 */
package io.primer.paymentMethodCoreUi.core.ui.webview

import androidx.activity.OnBackPressedCallback

internal class WebViewBackPressCallback(
    private val activity: WebViewActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        } else {
            activity.onSupportNavigateUp()
        }
    }
}

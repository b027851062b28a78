/*
 * Picks a browser for opening links and reports whether it supports Custom Tabs. Handlers from
 * chromePackages are tried first, and any handler is the fallback.
 */
package app.wiring

import android.content.Context
import browser.BrowserSupport

object BrowserPackageFinder {

    @JvmField
    val chromePackages = listOf("com.android.chrome")

    @JvmStatic
    fun findBrowser(context: Context): BrowserResult {
        // First try the preferred packages.
        val webBrowser = BrowserSupport.findIntentHandler(
            context,
            chromePackages,
            true
        )
        // A preferred match wins outright, even if its Custom Tabs check returns false.
        if (webBrowser != null) {
            return BrowserResult(webBrowser, BrowserSupport.supportsCustomTabs(context, webBrowser))
        }

        // Then fall back to any handler.
        return BrowserSupport.findIntentHandler(
            context,
            null,
            false
        ).let { BrowserResult(it, it != null && BrowserSupport.supportsCustomTabs(context, it)) }
    }
}

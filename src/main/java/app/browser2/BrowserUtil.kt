/*
 * Finds installed apps that act as general web browsers. createBrowserIntent builds a bare http
 * VIEW intent. queryBrowsers asks the package manager for every activity matching it, together
 * with its resolved intent filter. isHttpBrowser then keeps only filters that look like a generic
 * browser. Failures give an empty list or null rather than throwing.
 */
package app.browser2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import logging.logError

object BrowserUtil {
    fun createBrowserIntent(): Intent {
        return Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null))
    }

    private fun isHttpBrowser(resolvedInfo: ResolveInfo): Boolean {
        val resolvedIntentFilter = resolvedInfo.filter ?: return false
        // A generic browser filter declares VIEW and BROWSABLE, lists schemes and restricts no
        // authorities, so a filter bound to specific hosts is rejected.
        if (!resolvedIntentFilter.hasAction(Intent.ACTION_VIEW) || !resolvedIntentFilter.hasCategory(Intent.CATEGORY_BROWSABLE) || resolvedIntentFilter.schemesIterator() == null || resolvedIntentFilter.authoritiesIterator() != null) {
            return false
        }
        var hasHttpScheme = false
        var hasHttpsScheme = false
        val schemesIterator = resolvedInfo.filter.schemesIterator()
        while (schemesIterator.hasNext()) {
            val nextScheme = schemesIterator.next()
            // Flags stay set once seen, and the loop returns as soon as both schemes have
            // appeared. For example, schemes [http, https] return true on the second entry, while
            // [http] alone ends with false.
            if (hasHttpScheme || nextScheme == "http") {
                hasHttpScheme = true
            }
            if (hasHttpsScheme || nextScheme == "https") {
                hasHttpsScheme = true
            }
            if (hasHttpScheme && hasHttpsScheme) {
                return true
            }
        }
        return false
    }

    fun queryBrowsers(context: Context): List<ResolveInfo>? {
        return try {
            val packageManager = context.packageManager
            try {
                val resolvedInfo = packageManager.queryIntentActivities(createBrowserIntent(), PackageManager.MATCH_ALL or PackageManager.GET_RESOLVED_FILTER)
                    .filter { isHttpBrowser(it) }
                resolvedInfo
            } catch (throwable: Throwable) {
                logError("BrowserUtil: Failed to resolve browser packages. Error: ${throwable.message}")
                emptyList()
            }
        } catch (throwable: Throwable) {
            // The outer catch returns null for a failure before querying, which callers can tell
            // apart from a failed query's empty list.
            logError("BrowserUtil: Failed to get all browsers. Error: ${throwable.message}")
            null
        }
    }
}

/*
 * Decides whether custom tabs can be used and whether an intent targets the expected custom tab
 * provider. Browsers from BrowserUtil.queryBrowsers are narrowed to those whose package resolves
 * the custom tabs service action. matchesCustomTabPackage picks one target package from that set,
 * preferring the default browser when several exist, and compares it with the package the intent
 * resolves to. Errors are logged and treated as no support or no match.
 */
package app.browser2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import logging.logError

object CustomTabsUtil {
    private fun getCustomTabPackages(context: Context): List<ResolveInfo>? {
        val browsers = BrowserUtil.queryBrowsers(context) ?: return null
        // Each browser is kept only if its own package resolves the custom tabs service. A package
        // whose lookup throws is logged and dropped without affecting the rest. Null comes back
        // only when browser discovery itself failed.
        return browsers.toList().mapNotNull { resolveInfo ->
            val packageManager = context.packageManager
            val packageName = resolveInfo.activityInfo.packageName

            try {
                val intent = Intent().apply {
                    action = "android.support.customtabs.action.CustomTabsService"
                    `package` = packageName
                }
                val serviceInfo = packageManager.resolveService(intent, 0)
                if (serviceInfo != null) {
                    return@mapNotNull resolveInfo
                }
            } catch (throwable: Throwable) {
                BrowserUtil.logError("BrowserUtil: Failed to check if package $packageName supports custom tabs. Error: ${throwable.message}")
            }
            null
        }
    }

    fun hasCustomTabSupport(context: Context): Boolean {
        return try {
            // A null from discovery and an empty list both mean no support.
            getCustomTabPackages(context)?.any() ?: false
        } catch (throwable: Throwable) {
            logError("CustomTabsUtil: Failed to resolve custom tab packages. Error: ${throwable.message}")
            false
        }
    }

    fun matchesCustomTabPackage(context: Context, intent: Intent): Boolean {
        val packageName = intent.resolveActivity(context.packageManager)?.packageName
        return try {
            var defaultPackageName: String? = null

            // Get default browser package name
            val defaultBrowserIntent = Intent().setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse("https://www.selviren.com"))
            // Resolving a concrete https link with flags 0 gives the default handler, which can be
            // the system chooser with package name android when no default is set.
            val defaultBrowserIntentResolving = context.packageManager.resolveActivity(defaultBrowserIntent, 0)
            defaultBrowserIntentResolving?.let {
                defaultPackageName = it.activityInfo.packageName
            }

            val customTabPackages = getCustomTabPackages(context)?.map {
                it.activityInfo.packageName
            } ?: emptyList()

            // No packages gives null and a single package is used outright, while several fall
            // back to the default browser. With [A, B] and default B, and no specialized handlers,
            // the result is B. With default C it is null. A default of android is kept even when
            // the other conditions would reject it.
            if (customTabPackages.isEmpty()) {
                null
            } else if (customTabPackages.size == 1) {
                customTabPackages[0]
            } else {
                if ((defaultPackageName.isNullOrEmpty()
                        || hasSpecializedHandlers(context, defaultBrowserIntent)
                        || !customTabPackages.contains(defaultPackageName))
                    && defaultPackageName != "android") {
                    null
                } else {
                    defaultPackageName
                }
            }
        } catch (throwable: Throwable) {
            logError("Failed to get custom tab package name, exception: ${throwable.message}")
            null
        }.let {
            // A null or empty target never matches; otherwise the intent must resolve to exactly
            // that package.
            if (it.isNullOrEmpty()) {
                return false
            } else {
                return packageName == it
            }
        }
    }

    /**
     * Searches for installed apps that can handle the given Intent and checks to see if there are
     * any specialized handlers for the app Intent.
     *
     * @param context    [Context] to use for accessing [PackageManager]
     * @param intent        [Intent] to check for installed handlers
     * @return Whether or not the intent in question has specialized handlers
     */
    private fun hasSpecializedHandlers(context: Context, intent: Intent?): Boolean {
        try {
            val pm = context.packageManager
            // A null intent throws at the !! and is caught, giving false.
            val handlers = pm.queryIntentActivities(
                intent!!,
                PackageManager.GET_RESOLVED_FILTER
            )
            if (handlers.isNotEmpty()) {
                for (resolveInfo in handlers) {
                    val filter = resolveInfo.filter ?: continue
                    // Only filters declaring both data authorities and data paths count as
                    // specialized, meaning they are tied to particular links rather than any web
                    // URL.
                    if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                        continue
                    }
                    if (resolveInfo.activityInfo == null) {
                        continue
                    }
                    return true
                }
            }
        } catch (throwable: Throwable) {
            logError("Runtime exception while getting specialized handlers")
        }
        return false
    }
}

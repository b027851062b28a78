/*
 * Opens a URL for an auth flow, preferring an auth tab and otherwise falling back to a plain
 * Custom Tab. The auth tab path is taken only when a Custom Tabs provider that supports auth tabs
 * exists, forceFallback is false and a result launcher is given; the result then comes back
 * through that launcher. In every other case the URL opens via launchUrl with the requested task
 * flag.
 */
package app.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.auth.AuthTabIntent
import androidx.fragment.app.FragmentActivity
import customtabs.TabsClient
import customtabs.TabsIntent

internal class AuthTabLauncher {

    private val builder = AuthTabIntent.Builder()
    private val customTabsBuilder = TabsIntent.Builder()

    @Throws(ActivityNotFoundException::class)
    fun launch(
        activity: FragmentActivity,
        url: Uri,
        returnUrlScheme: String?,
        appLinkUri: Uri?,
        launcher: ActivityResultLauncher<Intent>?,
        launchFlag: LaunchFlag?,
        forceFallback: Boolean,
    ) {
        val customTabsPackage = TabsClient.findPackageName(activity, null, false)
        // No provider package gives false, which forces the fallback path.
        val customTabsHaveRedirectScheme = customTabsPackage?.let {
            TabsClient.isAuthTabSupported(activity, it)
        } ?: false

        val shouldUseAuthAPIs = customTabsHaveRedirectScheme && !forceFallback

        if (shouldUseAuthAPIs && launcher != null) {
            val intent = builder
                .a
                .apply {
                    putExtra("androidx.browser.auth.extra.LAUNCH_AUTH_TAB", true)
                }

            // Attach an empty session unless one is already present
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                val sessionBundle = Bundle()
                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
                intent.putExtras(sessionBundle)
            }
            intent.putExtras(
                Bundle(),
            )
            // Only the clear-top flag applies on this path; ACTIVITY_NEW_TASK takes effect only in
            // the fallback.
            if (launchFlag == LaunchFlag.ACTIVITY_CLEAR_TOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            // An app link host takes precedence over returnUrlScheme: the redirect is matched by
            // HTTPS host and path, and the path defaults to "/".
            val launched = if (appLinkUri?.host != null) {
                val appLinkHost = requireNotNull(appLinkUri.host)
                val appLinkPath = appLinkUri.path ?: "/"
                intent
                    .setData(url)
                    .putExtra("androidx.browser.auth.extra.HTTPS_REDIRECT_HOST", appLinkHost)
                    .putExtra("androidx.browser.auth.extra.HTTPS_REDIRECT_PATH", appLinkPath)
                launcher.launch(intent, null)
                true
            } else {
                if (returnUrlScheme != null) {
                    intent
                        .setData(url)
                        .putExtra("androidx.browser.auth.extra.REDIRECT_SCHEME", returnUrlScheme)
                    launcher.launch(intent, null)
                    true
                } else {
                    false
                }
            }

            // Fails when neither an app link URI nor a return URL scheme was provided
            require(launched) { "Either returnUrlScheme or appLinkUri must be provided" }
        } else {
            customTabsBuilder.build().apply {
                // A null launchFlag adds no flags.
                when (launchFlag) {
                    LaunchFlag.ACTIVITY_NEW_TASK -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    LaunchFlag.ACTIVITY_CLEAR_TOP -> intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    else -> { /* no-op */ }
                }
            }.launchUrl(activity, url)
        }
    }
}

/*
 * Opens a URL in a custom tab or a plain browser by launching a redirect activity through an
 * ActivityResultFragment added to the caller's activity, then relays the outcome to a
 * SignInListener. openCustomTab finds an Activity behind the given context, rejects URLs whose
 * scheme is in a fixed list, and picks a destination type plus a probe intent. If that intent
 * resolves, it launches unless a session is already marked open. The fragment calls back
 * onSandboxShown, onSandboxResult or onSandboxFailed, which keep openFlag in step and send
 * analytics through the weakly held container. Every failure path logs, sends an analytics event
 * carrying the URL, and returns false.
 */
package browser2

import app.analytics2.EventType
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.selviren.mobile.sdk.activity.KlarnaRedirectLauncherActivity
import com.selviren.mobile.sdk.activity.KlarnaRedirectLauncherActivity.DestinationType
import com.selviren.mobile.sdk.core.natives.delegates.ActivityResultFragment
import di.DependencyContainer
import events.AnalyticsEvent
import logevents.toLogEvent
import app.dorlenex.SharedUtils
import klarna.payload.URLPayload
import app.util5.WeakRefDelegate
import app.browser2.BrowserUtil
import app.browser2.CustomTabsUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SandboxedBrowserLauncher.kt: A [BrowserLauncher] implementation that opens urls in a sandboxed browser
 * and listens to the results of the [ActivityResultFragment].
 */
class SandboxedBrowserLauncher(
    dependencyContainer: DependencyContainer?,
) : BrowserLauncher, ActivityResultFragment.ResultListener {
    /**
     * Weakly held DependencyContainer used to send analytics events.
     */
    private val dependencyContainer by WeakRefDelegate(dependencyContainer)

    /**
     * The SignInListener object to be interacted by this instance.
     *
     * When the result of the sandboxed browser is obtained, it is returned to the object.
     */
    private var callback: SignInListener? = null

    /**
     * Atomic Boolean flag to indicate if sandboxed browser instance is currently open.
     *
     * Only one sandboxed browser can be opened at a time.
     */
    private val openFlag = AtomicBoolean(false)

    /**
     * The flag is cleared before the listener runs, so the listener can open another tab right
     * away. callback keeps the last listener; it is not cleared here.
     */
    override fun onSandboxResult(resultCode: Int, intent: Intent?) {
        openFlag.set(false)
        sendAnalytics(EventType.SANDBOXED_INTERNAL_BROWSER_CLOSED.toLogEvent())
        callback?.onResult(resultCode, intent)
    }

    override fun onSandboxShown() {
        // This is the only place the flag becomes true; launching the fragment does not set it.
        openFlag.set(true)
        sendAnalytics(EventType.SANDBOXED_INTERNAL_BROWSER_SHOWN.toLogEvent())
    }

    override fun onSandboxFailed(message: String?) {
        // Clears the flag and forwards the message, which may be null, to the listener.
        openFlag.set(false)
        sendAnalytics(
            AnalyticsEvent
                .create(
                    "failedToShowSandboxedInternalBrowser",
                    message,
                ),
        )
        callback?.onFailed(message)
    }

    override fun isOpen(): Boolean = openFlag.get()

    /**
     * Returns true only when the result fragment was launched. The actual outcome arrives later
     * through the onSandbox callbacks.
     */
    override fun openCustomTab(
        context: Context?,
        url: String,
        isDarkTheme: Boolean,
        preferPlainBrowser: Boolean,
        signInListener: SignInListener?,
    ): Boolean {
        // Walk up the context wrappers until an activity is found
        var currentContext: Context? = context
        var activity: Activity? = null
        // Unwraps ContextWrappers until an Activity is found. The loop stops if a wrapper returns
        // itself as its base, so it cannot cycle, and a null or non-wrapper context leaves
        // activity null.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                activity = currentContext
                break
            }
            val baseContext: Context = currentContext.baseContext
            if (currentContext == baseContext) {
                break
            }
            currentContext = baseContext
        }
        if (activity == null) {
            reportError(
                analyticsName = "failedToShowSandboxedInternalBrowser",
                eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tab. Error: No activity instance found.",
                url = url,
            )
            return false
        }
        val sanitizedUri = Uri.parse(url)
        val urlUnsafe = sanitizedUri.scheme?.lowercase() in listOf("http", "javascript", "content", "file", "data")
        if (urlUnsafe) {
            reportError(
                analyticsName = "failedToShowSandboxedInternalBrowserUnsecureUrl",
                eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tab. URL \"$url\" is unsafe.",
                url = url,
            )
            return false
        }
        val uri =
            try {
                // A parse failure is reported under the generic failure event and ends the
                // attempt.
                Uri.parse(url)
            } catch (e: Throwable) {
                reportError(
                    analyticsName = "failedToShowSandboxedInternalBrowser",
                    eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tab. Error: ${e.message}.",
                    url = url,
                )
                return false
            }

        // Assigned in each when branch that does not return, so it is definitely set when
        // launchResultFragment uses it.
        val destinationType: DestinationType
        val intent =
            when {
                // Custom tab support wins even when preferPlainBrowser is true. This intent is
                // only used for the resolve check below; the launched intent targets the redirect
                // activity and carries the uri and destination type.
                CustomTabsUtil.hasCustomTabSupport(context) -> {
                    destinationType =
                        if (isDarkTheme) {
                            DestinationType.CUSTOM_TAB_PRIVATE
                        } else {
                            DestinationType.CUSTOM_TAB
                        }

                    CustomTabsIntent
                        .Builder()
                        .setShowTitle(true)
                        .build()
                        .intent
                        .apply {
                            data = uri
                        }
                }

                // A plain browser is chosen only when preferred and at least one browser package
                // is found. An exception while querying packages is logged and treated as no
                // browser.
                preferPlainBrowser &&
                    try {
                        !BrowserUtil.getBrowserPackages(context).isNullOrEmpty()
                    } catch (e: Throwable) {
                        SharedUtils.logError(BrowserUtil, "BrowserUtil: Failed to resolve browser packages. Error: ${e.message}")
                        false
                    } -> {
                    destinationType = DestinationType.BROWSER
                    Intent().apply {
                        action = Intent.ACTION_VIEW
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        data = uri
                    }
                }

                else -> {
                    // Only the error text differs, depending on whether a plain browser was
                    // acceptable.
                    if (preferPlainBrowser) {
                        reportError(
                            analyticsName = "failedToShowSandboxedInternalBrowser",
                            eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tab. Error: No custom tabs or browsers found on the device.",
                            url = url,
                        )
                    } else {
                        reportError(
                            analyticsName = "failedToShowSandboxedInternalBrowser",
                            eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tab. Error: No custom tabs found on the device.",
                            url = url,
                        )
                    }
                    return false
                }
            }

        // Checks, with the activity's PackageManager, that something can handle the probe intent
        // before anything is launched.
        val isResolved = intent.resolveActivity(activity.packageManager) != null
        if (isResolved) {
            var success = false
            // A second open is refused while the flag reports an open session; the caller gets
            // false and an error event.
            if (!openFlag.get()) {
                // Open custom tab
                try {
                    // Any exception from adding the fragment is caught and reported, and the
                    // method returns false.
                    launchResultFragment(
                        activity = activity,
                        uri = uri,
                        destinationType = destinationType,
                        signInListener = signInListener,
                    )
                    success = true
                } catch (e: Throwable) {
                    reportError(
                        analyticsName = "failedToShowSandboxedInternalBrowser",
                        eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tabs intent. Error: ${e.message}",
                        url = url,
                    )
                    success = false
                }
            } else {
                reportError(
                    analyticsName = "failedToShowSandboxedInternalBrowser",
                    eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tabs intent." +
                        " Error: custom tab is already open.",
                    url = url,
                )
                success = false
            }
            return success
        } else {
            reportError(
                analyticsName = "failedToShowSandboxedInternalBrowser",
                eventMessage = "${SandboxedBrowserLauncher::class.java.simpleName}: Failed to open custom tab. Error: Cannot resolve an activity for the URL: $url",
                url = url,
            )
            return false
        }
    }

    /**
     * Function to send the Analytics Event.
     *
     * @param analytic The [AnalyticsEvent.Entry] to be sent.
     */
    private fun sendAnalytics(analytic: AnalyticsEvent.Entry) {
        // Events are silently dropped once the container has been collected or has no sender.
        dependencyContainer?.analyticsSender?.send(analytic)
    }

    /**
     * Function that launches the ActivityResultFragment and attaches SandboxedBrowserLauncher as its result listener.
     *
     * @param uri The url to be opened.
     * @param destinationType The type of destination to open. E.g. Custom Tab, Browser, etc.
     * @param signInListener The listener to be notified about the result.
     */
    private fun launchResultFragment(
        activity: Activity,
        uri: Uri,
        destinationType: DestinationType,
        signInListener: SignInListener?,
    ) {
        // Each launch replaces the listener that receives the next result or failure.
        callback = signInListener
        val fragment = ActivityResultFragment()

        val intent =
            Intent(activity, KlarnaRedirectLauncherActivity::class.java).apply {
                // The destination type and the uri are passed as intent extras under these keys
                // for the redirect activity.
                putExtra("msdk_redirect_launcher_destination_type", destinationType)
                putExtra("msdk_redirect_launcher_uri", uri)
            }

        fragment.launchIntent = intent

        // Routes the fragment's shown, result and failure callbacks back to this launcher.
        fragment.resultListener = this
        // Uses the platform Activity.fragmentManager, so the fragment must be the platform
        // fragment type.
        val fragmentManager = activity.fragmentManager
        fragmentManager
            .beginTransaction()
            .add(fragment, "ActivityResult")
            .commit()

        // Runs the add at once, so errors surface inside openCustomTab's try block and the
        // fragment is attached before openCustomTab returns.
        fragmentManager.executePendingTransactions()
    }

    /**
     * Utility method to simplify reporting errors introduced by analytics name and the url, as well as the error message.
     *
     * @param analyticsName The name of the analytics event of the error.
     * @param eventMessage Error message to report.
     * @param url Url to put in the [URLPayload].
     */
    private fun reportError(analyticsName: String, eventMessage: String, url: String) {
        // Each error is both written to the log and sent as an analytics event named by
        // analyticsName, with the URL attached as a URLPayload.
        SharedUtils.logError(this, eventMessage)
        sendAnalytics(
            AnalyticsEvent
                .create(
                    analyticsName,
                    eventMessage,
                ).apply {
                    addPayload(URLPayload(url))
                },
        )
    }
}

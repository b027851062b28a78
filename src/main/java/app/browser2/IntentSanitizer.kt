package app.browser2

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.compose.ui.platform.z_2
import app.compat.IntentApi26
import app.util5.failure
import com.selviren.mobile.R
import com.selviren.mobile.sdk.activity.KlarnaRedirectLauncherActivity
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon

/**
 * Provides utility methods to sanitize intents.
 */
object IntentSanitizer {
    /**
     * Checks an [Intent] before it is launched from the [KlarnaRedirectLauncherActivity].
     *
     * @param context [Context] that will be used to resolve the intent.
     * @param intent [Intent] that will be checked.
     * @param destinationType [KlarnaRedirectLauncherActivity.DestinationType] that decides which package checks are made.
     * @return A [Result] object that represents the result of the sanitization.
     */
    fun sanitizeIntent(
        context: Context,
        intent: Intent,
        destinationType: KlarnaRedirectLauncherActivity.DestinationType
    ): Result<Unit> {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Extra intent checks available from API 26
                z_2.c(intent)
                IntentApi26.inspect(intent)
            }

            // Verify the intent has the correct categories (in this case BROWSABLE)
            val categories = intent.categories
            if (categories != null && !categories.contains(Intent.CATEGORY_BROWSABLE)) {
                return "Intent categories are not sanitized. Categories: $categories".failure()
            }

            // Verify the intent has the correct action (in this case VIEW)
            if (intent.action != Intent.ACTION_VIEW) {
                return "Intent action is not sanitized. Action: ${intent.action}".failure()
            }

            // Verify the intent has the correct scheme (in this case http or https)
            val data = intent.data
            if (data == null || data.scheme != "http" && data.scheme != "https") {
                return "Intent data scheme is not sanitized. Data: $data".failure()
            }

            when (destinationType) {
                KlarnaRedirectLauncherActivity.DestinationType.CUSTOM_TAB,
                KlarnaRedirectLauncherActivity.DestinationType.CUSTOM_TAB_PRIVATE -> {
                    val customTabPackageMatch = CustomTabsUtil.matchesCustomTabPackage(context, intent)
                    if (!customTabPackageMatch) {
                        return "The custom tab package name does not match the desired package name.".failure()
                    }
                }

                KlarnaRedirectLauncherActivity.DestinationType.BROWSER -> {
                    // Check if the intent package resolves to the default browser package
                    val intentPackageName = intent.resolveActivity(context.packageManager)?.packageName
                    val defaultBrowserComponent = try {
                        BrowserUtil.createBrowserIntent().resolveActivity(context.packageManager)
                    } catch (throwable: Throwable) {
                        null
                    }
                    val defaultBrowserPackageName = defaultBrowserComponent?.packageName
                    if (defaultBrowserPackageName.isNullOrEmpty() || intentPackageName != defaultBrowserPackageName) {
                        return "The browser package name does not match the desired package name.".failure()
                    }
                }

                // Do nothing for other destination types
                else -> {}
            }

            Result.success(Unit)
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

    /**
     * Checks the categories and the action of an [Intent].
     *
     * @param intent [Intent] that will be checked.
     * @return A [Result] object that represents the result of the sanitization.
     */
    fun checkIntentBasics(intent: Intent): Result<Unit> {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Extra intent checks available from API 26
                z_2.c(intent)
                IntentApi26.inspect(intent)
            }

            // Verify the intent has the correct categories (in this case BROWSABLE)
            val categories = intent.categories
            if (categories != null && !categories.contains(Intent.CATEGORY_BROWSABLE)) {
                return "Intent categories are not sanitized. Categories: $categories".failure()
            }

            // Verify the intent has the correct action (in this case VIEW)
            if (intent.action != Intent.ACTION_VIEW) {
                return "Intent action is not sanitized. Action: ${intent.action}".failure()
            }

            Result.success(Unit)
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

    /**
     * Returns the custom tab deep link for the application in the format
     * scheme://<package_name>.
     *
     * @return A [String] object that represents the custom tab deep link for the application.
     */
    fun getAppUriScheme(): String? {
        val application = KlarnaMobileSDKCommon.application ?: return null
        val scheme = application.getString(R.string.klarna_redirect_deep_link)
        val packageName = application.packageName

        return "$scheme://$packageName"
    }

    /**
     * Method to check if there is an exported activity with the given name that handles the
     * uri in the app's own package.
     *
     * @param context Context [Context] that will be used to check the package components
     * @param uri Intent data which contains the uri for the app
     * @param activityName the name of the activity that handles the redirect
     *
     * @return A [Boolean] that represents result of the check, if there is the exported
     * component handling the custom deep link scheme in
     * the package with given component
     */
    fun hasExportedActivity(context: Context, uri: Uri, activityName: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage(context.packageName)

        val activities: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, 0)

        val activityInfo: ResolveInfo? =
            activities.find { it.activityInfo.name == activityName && it.activityInfo.exported }
        return activityInfo != null
    }
}

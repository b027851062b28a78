/*
 * Helpers that inspect how the host activity was launched: whether the app has more than one task,
 * whether it was started for a result, and whether the calling activity belongs to the same
 * package as the SDK's application.
 */
package app.browser2

import android.app.ActivityManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import logging.logError
import com.selviren.mobile.sdk.activity.KlarnaRedirectLauncherActivity
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon

fun hasMultipleTasks(hostActivity: AppCompatActivity): Boolean {
    try {
        val activityManager = hostActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (activityManager.appTasks.size > 1) {
            return true
        }
    } catch (throwable: Throwable) {
        // Failures while reading tasks are logged only when they carry a message, and either way
        // the answer falls back to false.
        val message = throwable.message
        if (message != null) {
            hostActivity.logError(message)
        }
    }
    return false
}

fun hasCallingActivity(hostActivity: AppCompatActivity): Boolean {
    return hostActivity.callingActivity != null
}

fun isCallerSamePackage(hostActivity: KlarnaRedirectLauncherActivity): Boolean {
    // Without a known caller the check passes
    val callingPackage = hostActivity.callingActivity?.packageName ?: return true
    // A missing application gives the placeholder name, so the caller's package is compared
    // against that string instead.
    val packageName = KlarnaMobileSDKCommon.application?.applicationContext?.packageName ?: "not-available"
    return callingPackage == packageName
}

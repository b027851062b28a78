/*
 * Fetches the activity and power system services once at construction and keeps each as nullable.
 */
package app.veldedex

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager

class SystemServiceProvider(context: Context) {

    /**
     * The as? cast yields null on any other result.
     */
    val activityManager: ActivityManager? = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    val powerManager: PowerManager? = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    private companion object
}

// A stand-in for an install-referrer tracking SDK's broadcast receiver (not served by any
// registry). Written from the app's one call: it takes the Play Store INSTALL_REFERRER broadcast
// and keeps the referrer it carries in the app's preferences; nothing is sent anywhere.
package install.referrer.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class InstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val referrer = intent?.getStringExtra(EXTRA_REFERRER) ?: return
        context ?: return
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit()
            .putString(EXTRA_REFERRER, referrer)
            .apply()
    }

    companion object {
        const val PREFERENCES = "install_referrer_tracking"
        const val EXTRA_REFERRER = "referrer"

        /** The last referrer received, or null before any INSTALL_REFERRER broadcast. */
        @JvmStatic
        fun storedReferrer(context: Context): String? =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(EXTRA_REFERRER, null)
    }
}

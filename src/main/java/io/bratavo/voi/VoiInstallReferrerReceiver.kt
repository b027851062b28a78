/*
 * Forwards one referrer broadcast to two handlers, the install-referrer tracker first and then the
 * Adjust receiver, each a fresh instance given the same context and intent.
 */
package io.bratavo.voi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import install.referrer.tracking.InstallReferrerReceiver
import com.adjust.sdk.AdjustReferrerReceiver

class VoiInstallReferrerReceiver : BroadcastReceiver()  {

    override fun onReceive(context: Context?, intent: Intent?) {

        InstallReferrerReceiver().onReceive(context, intent)
        AdjustReferrerReceiver().onReceive(context, intent)
    }
}

/*
 * Reacts only to the system boot-completed broadcast by handing the context to
 * Decoder.onBootCompleted; other actions are ignored.
 */
package io.bratavo.voi.geonotification

import codec.Decoder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            Decoder.onBootCompleted(context, null)
        }
    }
}

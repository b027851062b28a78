/*
 * Registers a broadcast receiver with RECEIVER_EXPORTED, so broadcasts from other apps can reach
 * it.
 */
package app.ui2;

import android.content.Context;
import android.content.IntentFilter;

public final class ExportedReceiverHelper {

    public static void registerExportedReceiver(Context context, com.braze.managers.u_2 receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}

/*
 * Static helpers that each pass their arguments straight to a single notification, broadcast
 * receiver or StrictMode framework call.
 */
package app.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.StrictMode;

public final class PlatformCompat {

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this fixed id has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }


    public static void setBlueLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }


    public static Intent registerNotExportedReceiver(
            Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver. The
        // returned Intent is the current sticky broadcast that matches the filter, or null if
        // there is none.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }


    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}

/*
 * Registers a receiver on an InstallActivity for the given filter, passing 2 as the flags
 * argument.
 */
package view.compat;

import android.content.IntentFilter;

import com.google.ar.core.InstallActivity;

public final class InstallActivityReceiverRegistrar {
    public static void registerInstallReceiver(InstallActivity installActivity, com.google.ar.core.d_2 receiver, IntentFilter intentFilter) {
        installActivity.registerReceiver(receiver, intentFilter, 2);
    }
}

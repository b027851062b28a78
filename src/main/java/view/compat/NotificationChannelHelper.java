/*
 * Builds a notification channel and registers a challenge view's receiver. These are two separate
 * static helpers that share no state.
 */
package view.compat;

import android.app.NotificationChannel;
import android.content.IntentFilter;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView$a;

public final class NotificationChannelHelper {
    public static NotificationChannel createDefaultChannel(String channelName) {
        // The channel id is a fixed string, so every call creates a channel with the same id. Only
        // the user-visible name changes.
        return new NotificationChannel("com_appboy_default_notification_channel", channelName, 3);
    }

    public static void registerNativeReceiver(ChallengeNativeView challengeNativeView, ChallengeNativeView$a receiver, IntentFilter intentFilter) {
        // The flags argument is 2, unlike the 4 used for the HTML challenge view.
        challengeNativeView.registerReceiver(receiver, intentFilter, 2);
    }
}

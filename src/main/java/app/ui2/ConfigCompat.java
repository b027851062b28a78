/*
 * Static helpers that build a high-importance notification channel, set a configuration's color
 * mode, and start an audio focus request for full gain.
 */
package app.ui2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class ConfigCompat {

    public static NotificationChannel createRideNotificationChannel() {
        return new NotificationChannel("voi_live_update_ride_channel", "zephyr_live_update_channel", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setColorMode(Configuration configuration, int hdrConfig) {
        // Overwrites colorMode as a whole, so every bit stored there is replaced by hdrConfig.
        configuration.colorMode = hdrConfig;
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }
}

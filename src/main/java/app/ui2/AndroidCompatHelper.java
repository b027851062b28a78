/*
 * Thin static wrappers over platform calls for receiver registration and audio focus.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AndroidCompatHelper {

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver; the null
     * permission and null scheduler leave both at platform defaults.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setAudioFocusListener(AudioFocusRequest.Builder builder, AudioManager.OnAudioFocusChangeListener listener) {
        builder.setOnAudioFocusChangeListener(listener);
    }
}

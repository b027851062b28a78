/*
 * Static wrappers for creating a bitmap with a given color space and for releasing audio focus.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class MediaHelper {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, ColorSpace colorSpace) {
        // Null display metrics leave the density unset, and hasAlpha is true.
        return Bitmap.createBitmap(null, width, height, config, true, colorSpace);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }
}

/*
 * Reports whether the platform requires the camera shutter sound to be played.
 */
package camera.capture;

import android.media.MediaActionSound;

public final class ShutterSound {

    public static boolean shouldPlayShutterSound() {
        return MediaActionSound.mustPlayShutterSound();
    }
}

/*
 * Creates a 100 millisecond one-shot vibration at the default amplitude.
 */
package app.ui3;

import android.os.VibrationEffect;

public final class VibrationEffects {

    public static VibrationEffect createOneShotVibration() {
        return VibrationEffect.createOneShot(100L, -1);
    }
}

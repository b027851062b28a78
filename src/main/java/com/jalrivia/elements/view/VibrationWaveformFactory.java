/*
 * Builds a VibrationEffect waveform that plays once, since repeat index -1 disables looping.
 */
package com.jalrivia.elements.view;

import android.os.VibrationEffect;

public final class VibrationWaveformFactory {
    public static VibrationEffect createWaveform(long[] timings, int[] amplitudes) {
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }
}

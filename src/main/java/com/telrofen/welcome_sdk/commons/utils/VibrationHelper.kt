/*
 * Plays a short pattern of two or three vibration pulses. On Android O and later each pulse uses
 * the effect from VibrationPattern, and below O it is a 10 ms VibrationAction. The first pulse
 * runs at once on the caller's thread. Later pulses run from RxJava timers on the computation
 * scheduler, so the method returns before the pattern ends, and their errors are dropped.
 */
package com.telrofen.welcome_sdk.commons.utils

import android.os.Build
import android.os.Vibrator
import vibration.VibrationPattern
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class VibrationHelper {

    companion object {

        @JvmStatic
        fun vibrate(vibrator: Vibrator, isDoubleVibration: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val vibrateOnce: () -> Unit = { vibrator.vibrate(VibrationPattern.createEffect()) }
                // Double mode gives pulses at 0 ms and 150 ms.
                if (isDoubleVibration) {
                    vibrateOnce()
                    Observable
                        .timer(150L, TimeUnit.MILLISECONDS)
                        .subscribe(
                            { vibrateOnce() },
                            { }
                        )
                    return
                }
                // Triple mode gives pulses at about 0 ms, 110 ms (timer) and 220 ms (a further 110
                // ms delay).
                vibrateOnce()
                Observable
                    .timer(110L, TimeUnit.MILLISECONDS)
                    .map { vibrateOnce(); it }
                    .delay(110L, TimeUnit.MILLISECONDS)
                    .map { vibrateOnce(); it }
                    .subscribe(
                        { },
                        { }
                    )
            } else {
                // The effect API needs API level 26, so older devices get a plain fixed-length
                // pulse instead.
                val vibrateOnce: () -> Unit = VibrationAction(vibrator)
                // The condition is inverted from the branch above, but the timings match: false
                // gives three pulses and true gives two.
                if (!isDoubleVibration) {
                    vibrateOnce()
                    Observable
                        .timer(110L, TimeUnit.MILLISECONDS)
                        .map { vibrateOnce(); it }
                        .delay(110L, TimeUnit.MILLISECONDS)
                        .map { vibrateOnce(); it }
                        .subscribe(
                            { },
                            { }
                        )
                    return
                }
                vibrateOnce()
                Observable
                    .timer(150L, TimeUnit.MILLISECONDS)
                    .subscribe(
                        { vibrateOnce() },
                        { }
                    )
            }
        }
    }
}

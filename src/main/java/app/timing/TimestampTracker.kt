/*
 * Stores an untyped delegate and state whose meaning depends on the constructor used: a feature
 * with initial SdkEvent(0), two byte arrays, or a resolver with a clock. setState and getState
 * assume the feature form and push each new state to the feature. The two micros methods assume
 * the resolver form and pass a microsecond reading to apply_2.
 */
package app.timing

import app.text.BrazeBannerSuspendLambda
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.n_2
import events.SdkEvent
import features.ResolvedFeature

import android.os.SystemClock

import java.util.concurrent.TimeUnit

class TimestampTracker : StateHolder {
    @JvmField val delegate: Any
    @JvmField var state: Any

    constructor(feature: ResolvedFeature) {
        this.delegate = feature
        this.state = SdkEvent(0)
    }

    constructor(first: ByteArray, second: ByteArray) {
        this.delegate = first
        this.state = second
    }

    constructor(resolver: n_2, clock: BrazeBannerSuspendLambda) {
        this.delegate = resolver
        this.state = clock
    }

    /**
     * The state is assigned before the cast, so on a tracker not built from a feature it changes
     * and then ClassCastException is thrown.
     */
    override fun setState(value: SdkEvent) {
        this.state = value
        (this.delegate as ResolvedFeature).update(value)
    }

    fun elapsedRealtimeMicros(): Long {
        // Only valid for a tracker built from a resolver and a clock
        this.state as BrazeBannerSuspendLambda
        // Conversion truncates; for example, 2_500_999 ns becomes 2_500 µs. apply_2's result must
        // be a Long, or the cast throws.
        val micros = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())
        return (this.delegate as n_2).apply_2(micros) as Long
    }

    override fun getState(): SdkEvent {
        // Throws ClassCastException when state holds something else, such as the byte array or
        // clock from the other constructors.
        return this.state as SdkEvent
    }

    fun nanoTimeMicros(): Long {
        // Only valid for a tracker built from a resolver and a clock
        this.state as BrazeBannerSuspendLambda
        // System.nanoTime has an arbitrary origin, so only differences between readings are
        // meaningful, unlike the boot-based clock above.
        val micros = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
        return (this.delegate as n_2).apply_2(micros) as Long
    }
}

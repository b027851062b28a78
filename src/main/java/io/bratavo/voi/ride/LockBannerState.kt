package io.bratavo.voi.ride

import vehicles.Vehicle

/** The ride card's lock banner: no lock free, or [count] locks free for a paused vehicle. */
sealed class LockBannerState {
    data object Unavailable : LockBannerState()
    data class Available(val count: Int) : LockBannerState()
}

/** Whether the vehicle's ride is being ended; the vehicle model in the build carries no such state. */
internal fun Vehicle.isEnding(): Boolean = false

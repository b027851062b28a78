/*
 * Stores CaptureMode as its ordinal and back; reordering the constants changes decoded values, and
 * an out-of-range ordinal throws.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode

object SyncStateConverter {
    @JvmStatic
    fun fromOrdinal(ordinal: Int): CaptureMode {
        return CaptureMode.values()[ordinal]
    }

    @JvmStatic
    fun toOrdinal(mode: CaptureMode): Int {
        return mode.ordinal
    }
}

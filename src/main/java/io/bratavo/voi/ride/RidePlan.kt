/*
 * Distinguishes a standard ride plan from one carrying free pause minutes.
 */
package io.bratavo.voi.ride

sealed class RidePlan {
    object Standard : RidePlan()
    data class VoiPlus(val freePauseMinutes: Int) : RidePlan()
}

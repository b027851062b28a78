/*
 * Pairs one offboarding data holder, whose reference never changes, with a mutable state that
 * starts at START.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import b.a.a.q0.OffboardingState

@Keep
data class OffboardingModel(
    val offboardingData: OffboardingData = OffboardingData(),
    var offboardingState: OffboardingState = OffboardingState.START
)

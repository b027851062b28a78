/*
 * A no-argument callback that tracks a HelmetScreenShowFailed event first, then sets the helmet
 * unlock screen state to CloseScreen.
 */
package io.bratavo.voi.ride

import io.bratavo.voi.analytics.HelmetScreenShowFailed

class CloseWithAnalyticsReference(private val receiver: HelmetUnlockViewModel) : () -> Unit {
    override fun invoke() {
        val event = HelmetScreenShowFailed()
        receiver.eventTracker.track(event)
        receiver.screenState.value = HelmetUnlockViewModel.ScreenState.CloseScreen
    }
}

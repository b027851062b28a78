/*
 * Holds the State that RideOnboardingScreen chooses, in live data, and maps a lane to the raw
 * animation used for scooter lane guidance.
 */
package io.bratavo.voi.onboarding

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import io.bratavo.voi.R

class RideOnboardingViewModel(val geoData: AreaStatusProvider) : ViewModel() {
    val stateLiveData = MutableLiveData<State>()
    val state = stateLiveData

    data class State(@StringRes val title: Int, @StringRes val description: Int, @RawRes val animation: Int)

    companion object {
        /**
         * Returns a raw animation id, not a string; a null lane falls back to the right-lane
         * animation.
         */
        fun getLaneStringRes(desiredLane: ZoneInfo.Lane?): Int {
            return when (desiredLane) {
                ZoneInfo.Lane.LEFT_LANE -> R.raw.you_may_only_ride_in_the_left
                ZoneInfo.Lane.RIGHT_LANE, null -> R.raw.you_may_only_ride_in_the_right
            }
        }
    }
}

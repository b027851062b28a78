package io.bratavo.voi.loyalty

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J12: an upgraded loyalty level is shown with the new level's animation and recorded as shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyUpgradeViewModelTest {
    private val level = MutableLiveData<LoyaltyStatus?>(null)
    private var upgradesMarkedShown = 0

    private val loyalty = object : LoyaltyManager {
        override fun observeLevel(): LiveData<LoyaltyStatus?> = level
        override fun markUpgradeShown() { upgradesMarkedShown++ }
        override fun markOnboardingSeen() = Unit
    }

    @Test
    fun upgradeShowsTheLevelsAnimationAndIsMarkedShown() {
        val viewModel = LoyaltyUpgradeViewModel(loyalty, object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit })
        viewModel.uiState.observeForever { }
        assertEquals(null, viewModel.uiState.value)
        assertEquals(0, upgradesMarkedShown)

        level.value = LoyaltyStatus.LevelTwo
        val levelTwoAnimation = viewModel.uiState.value!!.animation
        assertEquals(1, upgradesMarkedShown)

        level.value = LoyaltyStatus.LevelFour
        assertNotEquals(levelTwoAnimation, viewModel.uiState.value!!.animation)
        assertEquals(2, upgradesMarkedShown)

        // No upgrade to show leaves the last one in place and records nothing.
        level.value = null
        assertEquals(2, upgradesMarkedShown)
    }
}

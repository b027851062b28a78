/*
 * Checks that a loyalty level upgrade fetched from the stub backend is shown once per level. The
 * rig signs a rider in on its stub server, and `LoyaltyManagerImpl` reads the level through the
 * rig's backend and keeps the last shown level in a `SharedPrefsUserStore`. Each `openUpgrade`
 * builds a fresh `LoyaltyUpgradeViewModel` over that same manager and store. The last shown level
 * therefore carries from one opening to the next while the test raises the rider's level on the
 * server.
 */
package io.bratavo.voi.loyalty

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.user.SharedPrefsDataMapper
import io.bratavo.voi.user.SharedPrefsUserStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A level upgrade read from the backend is shown with the level's animation, and only once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyUpgradeViewModelTest {
    /**
     * The rig owns the stub server and the backend client for one test. `tearDown` closes it after
     * each test.
     */
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    /**
     * The logger is a dynamic proxy whose every call returns null, so the store runs without a
     * real logger.
     */
    private val settings = SharedPrefsUserStore(
        ApplicationProvider.getApplicationContext(),
        Logger::class.java.cast(Proxy.newProxyInstance(Logger::class.java.classLoader, arrayOf(Logger::class.java)) { _, _, _ -> null }),
        SharedPrefsDataMapper,
    )

    /**
     * The manager works on `Dispatchers.IO`, off the main looper, so `openUpgrade` has to poll
     * real time instead of only idling the looper.
     */
    private val loyalty = LoyaltyManagerImpl(rig.backend, settings, Dispatchers.IO)

    /**
     * Opens the upgrade screen's view model and waits for its state; when [upgradeExpected] is
     * false, waits until a while after the backend answered the level.
     */
    private fun openUpgrade(upgradeExpected: Boolean): LoyaltyUpgradeViewModel.State? {
        // Counts the `/v1/loyalty` reads made so far, so a higher count marks this view model's
        // own read. For example, one earlier read means this one has answered once the count
        // reaches 2.
        val reads = rig.paths().count { it == "/v1/loyalty" }
        val viewModel = LoyaltyUpgradeViewModel(loyalty, object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit })
        // An observer keeps `uiState` active while the loop polls it.
        viewModel.uiState.observeForever { }
        val deadline = System.currentTimeMillis() + 5_000
        var answeredAt = 0L
        while (viewModel.uiState.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answeredAt == 0L && rig.paths().count { it == "/v1/loyalty" } > reads) answeredAt = System.currentTimeMillis()
            // With no upgrade expected the state stays null, so one second past the backend's
            // answer counts as enough rather than waiting the full five.
            if (!upgradeExpected && answeredAt != 0L && System.currentTimeMillis() - answeredAt > 1_000) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.uiState.value
            ?: if (upgradeExpected) error("no upgrade shown; the backend answers ${runBlocking { rig.backend.fetchUserLoyalty() }}") else null
    }

    @Test
    fun upgradeShowsTheLevelsAnimationOnce() {
        rig.signIn(phone = "+46700000012")
        val rider = rig.server.riderWithPhone("+46700000012")!!

        rider.loyaltyLevel = 2
        // Level 2 is shown first and recorded as the last shown level.
        val levelTwoAnimation = openUpgrade(true)!!.animation
        assertEquals(2, settings.getLastShownLoyaltyLevel())

        rider.loyaltyLevel = 4
        // Level 4 brings a different animation and replaces the recorded level with 4.
        assertNotEquals(levelTwoAnimation, openUpgrade(true)!!.animation)
        assertEquals(4, settings.getLastShownLoyaltyLevel())

        // The upgrade already shown is not shown again.
        assertNull(openUpgrade(false))
    }
}

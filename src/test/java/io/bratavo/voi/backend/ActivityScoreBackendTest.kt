/*
 * Uses BackendTestRig with an extra zone in SCORE_AND_REWARD mode and signs a rider in. It then
 * sets the rider's score, ride count and waiting reward on the stub. The test calls the backend
 * API directly inside runBlocking: first the zone's configuration, then the score, then the reward
 * claim twice. The first claim returns the reward, and the second fails.
 */
package io.bratavo.voi.backend

import activityscore2.BatteryLevelKind
import activityscore2.ScoreResult
import android.app.Application
import app.result.Result2
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the backend client: the zone's score rules, the rider's score and a reward claimed once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityScoreBackendTest {
    /**
     * The rig is a field, so each test instance gets its own stub server and session, closed in
     * tearDown.
     */
    private val rig = BackendTestRig().apply {
        server.addZone(StubBackendServer.Zone("zone-2", "North", "SEK", 0, activityScoreMode = "SCORE_AND_REWARD"))
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun zoneRulesAndScoreAreReadAndAWaitingRewardIsClaimedOnce() = runBlocking {
        rig.signIn(phone = "+46700000007")
        // The reward is a pair of type and value. The claim below checks only the type.
        rig.server.riderWithPhone("+46700000007")!!.apply { ridesTaken = 6; activityScore = 0.8f; reward = "free_unlock" to 1f }
        val backend: BackendApi = rig.backend

        val configuration = (backend.fetchActivityScoreConfiguration("zone-2") as Result2.Success).value
        assertEquals(ScoreResult.SCORE_AND_REWARD, configuration.mode)
        assertEquals(mapOf(BatteryLevelKind.OK to 0.3f, BatteryLevelKind.GREAT to 0.9f), configuration.activityScoreLevelThresholds)

        val score = (backend.fetchActivityScore("zone-2") as Result2.Success).value
        assertEquals(0.8f, score.score)
        assertEquals(6, score.goodRides)

        assertEquals("free_unlock", (backend.claimActivityScoreReward() as Result2.Success).value.type)
        // Once a reward has been claimed, claiming again gives a Failure.
        assertTrue(backend.claimActivityScoreReward() is Result2.Failure)
    }
}

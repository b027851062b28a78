/*
 * Checks zone lookup and the feature reads of the backend client against the rig's stub server. A
 * second zone is added with a bounding box and referral credits, and a location inside that box
 * must resolve to it. The stub's update flag and onboarding steps are set directly, then read back
 * through the client. The zone's referral offer is fetched, and an unknown zone must fail.
 */
package io.bratavo.voi.backend

import android.app.Application
import app.geo.ZoneInfo
import app.obvador.compose.ReferralInfo
import app.result.Result2
import io.bratavo.common.data.backend.NotFoundException
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The zone lookup for a location and the backend's feature answers the features keeper reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoneAndFeaturesBackendTest {
    /**
     * Before the test runs, the stub gets a zone whose box spans latitude 60 to 61 and longitude
     * 10 to 11, with referral credits of 2000 and 3000.
     */
    private val rig = BackendTestRig().apply {
        server.addZone(StubBackendServer.Zone("zone-2", "North", "NOK", 0, 60.0, 10.0, 61.0, 11.0, refereeCredits = 2000, referredByCredits = 3000))
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun zoneIsLookedUpForTheLocationAndFeaturesAreRead() = runBlocking {
        rig.signIn()
        val backend = rig.backend
        val inNorth = LocationSample(60.5, 10.5, System.currentTimeMillis(), 5f, null, false)

        val zone = backend.getZonesForLocation(inNorth) as Result2.Success<*>
        val zoneInfo = zone.value as ZoneInfo
        assertEquals("zone-2", zoneInfo.zoneId)
        assertEquals(60.0, zoneInfo.boundaries.bottomLeft.latitude, 0.0)
        // The center is the midpoint of the box: (60.0 + 61.0) / 2 = 60.5.
        assertEquals(60.5, zoneInfo.center.latitude, 0.0)

        // The feature answers are set directly on the stub before the client reads them.
        rig.server.updateRequired = true
        rig.server.onboardingSteps = listOf("FullStory")
        assertEquals(true, (backend.fetchUpdateRequired(inNorth) as Result2.Success).value)
        assertEquals(listOf("FullStory"), (backend.fetchOnboardingSteps() as Result2.Success).value)

        // The referral offer of the zone, the referred rider's credits first.
        assertEquals(ReferralInfo(2000, 3000), (backend.fetchFreeRideOffers(zoneInfo.zoneId) as Result2.Success).value)
        // A zone the server doesn't know gives NotFoundException, not an empty offer.
        assertEquals(NotFoundException, (backend.fetchFreeRideOffers("zone-9") as Result2.Failure).error)
    }
}

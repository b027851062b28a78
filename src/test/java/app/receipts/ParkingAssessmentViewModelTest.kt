/*
 * Takes a ride through the test backend from reservation to end. The stub server's record of that
 * rental then gets a parking decision and a photo address before the view model reads them. The
 * record is looked up with `!!`, so the rental must exist first, and the ride is ended before the
 * decision is set. The view model's state flow starts as null, so the assertion waits up to thirty
 * seconds for the first non-null value.
 */
package app.receipts

import activityscore2.ScoreResult
import activityscore3.ActivityScoreEligibility
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.result.Result2
import io.bratavo.voi.backend.BackendTestRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import location.LocationSample
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A past ride's details show the review of the parking photo that ended it, as the backend gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingAssessmentViewModelTest {
    @Test
    fun endedRideShowsTheReviewOfItsParkingPhoto() = runBlocking {
        BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000029")
            val backend = rig.backend
            val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
            // The reservation's id is passed to the start call below. If the backend answers with
            // a failure, the cast fails the test with a ClassCastException.
            val bookingId = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value.id!!
            val started = backend.startRental("vehicle-1", bookingId, "promise-1", location, null, false, false, false, "", "app://return")
            val rentalId = (started as Result2.Success).value.first!!.id!!
            backend.endRental(rentalId, location, false, false)
            // The expected state below repeats these two values: the decision as its enum and the
            // exact photo address.
            rig.server.rental(rentalId)!!.apply {
                parkingDecision = "BAD_PARKING"
                parkingPhotoUrl = "https://photos.example/$rentalId.jpg"
            }

            // The proxy answers only getState, with an empty LiveData that never holds a zone. Any
            // other call fails the test, so on this path the view model may not use any other
            // member of the provider.
            val zones = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AreaStatusProvider::class.java)) { _, m, _ ->
                if (m.name == "getState") MutableLiveData<ZoneInfo>() else error("unused: ${m.name}")
            } as AreaStatusProvider
            // Unconfined runs the view model's coroutines on the calling thread until they first
            // suspend, so loading starts as soon as initWithRideId is called.
            val assessment = ParkingAssessmentViewModel(
                Dispatchers.Unconfined, backend,
                object : ActivityScoreEligibility { override suspend fun resolveMode() = ScoreResult.SCORE_ONLY },
                zones,
            )
            assessment.initWithRideId(rentalId)
            // The expected state pairs the BAD_PARKING decision with the photo address set on the
            // server above.
            assertEquals(
                ReceiptsParkingState(PhotoDecision.BAD_PARKING, "https://photos.example/$rentalId.jpg", "", true),
                withTimeout(30_000) { assessment.state.filterNotNull().first() },
            )
        }
    }
}

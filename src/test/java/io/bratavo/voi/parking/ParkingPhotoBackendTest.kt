/*
 * Drives the backend API against a stub server through a test rig to check the parking-photo flow:
 * a rental is started and ended, the photo is PUT to the upload address the backend returns, and
 * the stub's stored bytes and the ride's assessment are compared with it. The second test checks
 * how the zone's realtime review setting and the stub's configured decision and labels turn into
 * ParkingAppraiser results. Each test signs in its own rider before calling the backend, and
 * tearDown closes the rig after each test.
 */
package io.bratavo.voi.parking

import android.app.Application
import android.os.Looper
import apicall.LoggingParams
import apicall.ResultCallAdapterFactory
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.photocapture.ParkingAppraiser
import io.bratavo.voi.ride.RideDetailsAction
import io.bratavo.voi.ride.RideSessionKeeperImpl
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import location.LocationSample
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photoupload.PhotoUploadApi
import retrofit2.Retrofit

/** The parking photo of a ride is uploaded to the address the backend gives, and assessed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingPhotoBackendTest {
    /**
     * The zone starts with an optional photo and no realtime review; the second test adds it again
     * under the same id to switch review on.
     */
    private val rig = BackendTestRig().apply {
        server.addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, parkingPhoto = "optional"))
    }
    private val backend: BackendApi = rig.backend
    private val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
    /**
     * Compared byte for byte with what the stub stored after the upload.
     */
    private val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3)

    /** The uploader's API as a signed address is PUT to: the body's bytes, with no access token. */
    private val uploads = Retrofit.Builder()
        .baseUrl(rig.server.baseUrl)
        .addCallAdapterFactory(ResultCallAdapterFactory(null, null))
        .build()
        .create(PhotoUploadApi::class.java)

    @After
    fun tearDown() = rig.close()

    /**
     * The cast and !! make a refused rental or a missing id fail the test with an exception rather
     * than an assertion.
     */
    private suspend fun startRental(): String =
        (backend.startRental("vehicle-1", null, "promise-1", location, null, false, false, false, "", "app://return")
            as Result2.Success).value.first!!.id!!

    /**
     * Not a suspend call: the upload API returns Result2 directly, so it runs inside runBlocking
     * as it is.
     */
    private fun upload(url: String): Result2<Unit> =
        uploads.upload(url, photo.toRequestBody("image/jpeg".toMediaType()), emptyMap(), LoggingParams())

    @Test
    fun thePhotoTakenAfterTheRideGoesToTheAddressTheEndedRideGives() = runBlocking {
        rig.signIn(phone = "+46700000025")
        val rentalId = startRental()
        // The keeper runs in this runBlocking scope; the empty observer keeps rideState active for
        // the rest of the test.
        val keeper = RideSessionKeeperImpl(backend, this)
        keeper.rideState.observeForever { }
        keeper.fetchCurrentRide(deviceLocation = null, maxDistance = null)
        // Main-thread work posted by the fetch runs here, before the ride is ended.
        shadowOf(Looper.getMainLooper()).idle()

        val details = (keeper.endSession(RideDetailsAction(rentalId, location), false, false) as Result2.Success).value.completedRideDetails!!
        shadowOf(Looper.getMainLooper()).idle()
        val uploadUrl = details.parkingPhotoUploadUrl!!

        assertTrue(upload(uploadUrl.toString()) is Result2.Success)
        // The stub keys stored photos by the last path segment of the upload address.
        assertArrayEquals(photo, rig.server.parkingPhotoBytes(uploadUrl.path.substringAfterLast('/')))
        // The ride's parking assessment now shows the photo, waiting for a reviewer.
        val assessment = (backend.fetchRideParkingAssessment(rentalId) as Result2.Success).value
        // The assessment points at the same address the upload went to.
        assertEquals(uploadUrl.toString(), assessment.photoUrl)
    }

    @Test
    fun aRealtimePhotoIsDecidedOnceUploadedAndALabelNamesTheReason() = runBlocking {
        rig.signIn(phone = "+46700000026")
        val rentalId = startRental()
        // Realtime review is the zone's choice.
        assertEquals(false, (backend.checkRemoteParkingAssessment("zone-1", rentalId, null) as Result2.Success).value)
        // Adding a zone with an existing id replaces it, so the same rental now sees realtime
        // review switched on.
        rig.server.addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, parkingPhoto = "mandatory", realtimeParkingReview = true))
        assertEquals(true, (backend.checkRemoteParkingAssessment("zone-1", rentalId, null) as Result2.Success).value)

        // The reference, not the address, is what decisions are asked for by.
        val (uploadUrl, photoRef) = (backend.fetchParkingPhotoUploadUrl(System.currentTimeMillis() / 1000, rentalId) as Result2.Success).value

        // Not uploaded yet: no decision.
        assertEquals(ParkingAppraiser.AssessmentResult.NO_DECISION, (backend.fetchParkingPhotoDecision(photoRef, rentalId, "zone-1") as Result2.Success).value)

        assertTrue(upload(uploadUrl.toString()) is Result2.Success)
        // Once uploaded, the stub's default decision is good parking, and it is recorded on the
        // rental as well.
        assertEquals(ParkingAppraiser.AssessmentResult.GOOD_PARKING, (backend.fetchParkingPhotoDecision(photoRef, rentalId, "zone-1") as Result2.Success).value)
        assertEquals("GOOD_PARKING", rig.server.rental(rentalId)!!.parkingDecision)

        // A known first label says more than the decision; an unknown one leaves the decision.
        rig.server.realtimeParkingDecision = "BAD_PHOTO" to listOf("PhotoBlurry", "PhotoDark")
        // With labels PhotoBlurry then PhotoDark, the first label decides: PHOTO_BLURRY rather
        // than a plain bad-photo result.
        assertEquals(ParkingAppraiser.AssessmentResult.PHOTO_BLURRY, (backend.fetchParkingPhotoDecision(photoRef, rentalId, "zone-1") as Result2.Success).value)
        rig.server.realtimeParkingDecision = "BAD_PARKING" to listOf("SomethingNew")
        // An unrecognised label falls back to the decision itself, BAD_PARKING.
        assertEquals(ParkingAppraiser.AssessmentResult.BAD_PARKING, (backend.fetchParkingPhotoDecision(photoRef, rentalId, "zone-1") as Result2.Success).value)

        // Another rider's photo reference is not found.
        rig.signIn(phone = "+46700000027")
        // Same reference and rental, but under a different rider's sign-in, the lookup fails.
        assertTrue(backend.fetchParkingPhotoDecision(photoRef, rentalId, "zone-1") is Result2.Failure)
    }
}

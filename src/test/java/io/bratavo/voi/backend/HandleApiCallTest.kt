/*
 * Checks how handleApiCall treats the stored access token, using a fresh BackendTestRig for each
 * test. reserveSpot makes one call to reserve spot-1 with the token that handleApiCall supplies.
 * Each test then reads the stub's request paths, the rig's error reports and the stored session.
 * Together these show whether the call was sent, refreshed first, retried once or signed the rider
 * out.
 */
package io.bratavo.voi.backend

import android.app.Application
import apicall.handleApiCall
import app.result.Result2
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules handleApiCall applies to the access token, and how it fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HandleApiCallTest {
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    /**
     * Blocks until handleApiCall, including any refresh and retry, has finished.
     */
    private fun reserveSpot(): Result2<Unit> = runBlocking {
        rig.backend.handleApiCall<Unit, Unit> { api, token, _ ->
            api.reserveParkingSpot(token, ApiReserveParkingSpotRequest("spot-1", listOf("rental-1")))
        }
    }

    private fun errorOf(result: Result2<*>) = (result as Result2.Failure).error

    @Test
    fun withoutASessionNothingIsSentAndTheCallIsReported() {
        // With no stored session, nothing reaches the stub, and one NotAuthenticatedApiCall is
        // reported.
        assertSame(NotAuthorizedException, errorOf(reserveSpot()))
        assertTrue(rig.server.requests.isEmpty())
        assertEquals(listOf(NonFatalError.NotAuthenticatedApiCall), rig.reports)
    }

    @Test
    fun aTokenExpiringWithinThirtySecondsIsRefreshedFirst() {
        // A 20 000 ms token lifetime is under the 30 000 ms margin, so the session is refreshed
        // before the reserve is sent.
        rig.server.accessTokenTtlMillis = 20_000
        rig.signIn()
        assertTrue(reserveSpot() is Result2.Success)
        assertEquals(listOf("/v1/auth/signin/complete", "/v1/auth/session", "/v1/parking-spots/reserve"), rig.paths())
    }

    @Test
    fun aRejectedTokenIsRefreshedAndTheCallMadeOnceMore() {
        rig.signIn()
        val oldToken = rig.auth.accessToken()
        // The first reserve is rejected. The call then refreshes the session and sends the reserve
        // once more.
        rig.server.revokeAccessTokens()
        assertTrue(reserveSpot() is Result2.Success)
        assertEquals(
            listOf("/v1/auth/signin/complete", "/v1/parking-spots/reserve", "/v1/auth/session", "/v1/parking-spots/reserve"),
            rig.paths()
        )
        // The refreshed access token replaces the one stored at sign-in.
        assertFalse(oldToken == rig.auth.accessToken())
    }

    @Test
    fun aRejectedRefreshSignsTheRiderOutWithoutRetrying() {
        rig.signIn()
        rig.server.revokeAccessTokens()
        // An authentication token the stub does not know makes the refresh itself fail.
        rig.auth.update("unknown-authentication-token", rig.auth.accessToken()!!)
        assertSame(NotAuthorizedException, errorOf(reserveSpot()))
        // drop(1) skips the sign-in request. After the refused refresh, no second reserve is sent.
        assertEquals(listOf("/v1/parking-spots/reserve", "/v1/auth/session"), rig.paths().drop(1))
        // The session is cleared through the rig's signOut, and a refused refresh is not reported
        // as an error.
        assertNull(rig.auth.getSession())
        assertTrue(rig.reports.isEmpty())
    }

    @Test
    fun anUnreachableBackendIsAConnectionFailure() {
        rig.signIn()
        // With the server closed, the call fails with a connection error, and the network state is
        // marked as disconnected.
        rig.server.close()
        assertTrue(errorOf(reserveSpot()) is BackendConnectionException)
        assertFalse(rig.networkState.isConnected.value)
    }
}

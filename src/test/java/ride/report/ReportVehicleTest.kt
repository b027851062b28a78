/*
 * Signs in through BackendTestRig and builds ReportVehicleViewModel from a SavedStateHandle
 * holding vehicle and zone ids. Reports are submitted with SubmitReportContinuation, whose invoke
 * returns whether the backend accepted the report. The stub keeps accepted reports in order. A
 * report for an unknown vehicle returns false and emits one event on eventFlow.
 */
package ride.report

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in rider reports an issue with a vehicle; the screen hears back only when the backend refuses it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportVehicleTest {
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun riderReportsAVehicleIssueAndABlankDescriptionIsSentAsNone() = runBlocking {
        // Signs in with the rig's default number, whose rider id is looked up below.
        rig.signIn()
        val viewModel = ReportVehicleViewModel(
            SavedStateHandle(mapOf("vehicle_id" to "vehicle-1", "zone_id" to "zone-1")),
            rig.backend,
        )

        assertTrue(SubmitReportContinuation(viewModel, "The brake is loose")())
        // A description that is only spaces is still accepted, and is stored without a
        // description.
        assertTrue(SubmitReportContinuation(viewModel, "   ")())

        val riderId = rig.server.riderIdOf("+46700000001")!!
        assertEquals(
            listOf(
                StubBackendServer.VehicleReport(riderId, "vehicle-1", "zone-1", "The brake is loose"),
                StubBackendServer.VehicleReport(riderId, "vehicle-1", "zone-1", null),
            ),
            rig.server.vehicleReports(),
        )
        // A report the backend refuses (a vehicle it does not know) is the screen's event, its unknown-error snackbar.
        val unknown = ReportVehicleViewModel(SavedStateHandle(mapOf("vehicle_id" to "vehicle-404", "zone_id" to "zone-1")), rig.backend)
        // UNDISPATCHED runs the collector up to its first suspension right away, so it is
        // subscribed before the submit runs.
        val refused = async(start = CoroutineStart.UNDISPATCHED) { unknown.eventFlow.first() }
        assertFalse(SubmitReportContinuation(unknown, "Gone")())
        // Completes only once an event has arrived; with no event, the test would block here.
        refused.await()
    }
}

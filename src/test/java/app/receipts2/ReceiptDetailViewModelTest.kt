/*
 * Ends a ride on the test backend, then loads its receipt through the view model. It checks the
 * layout the stub returns: the title, one section with a text row and a bold summary row, and
 * three actions with their icons. The state passes through Loading first, so the test waits for
 * the first other state and casts it to Loaded. The request paths the rig records show which
 * endpoint served the receipt.
 */
package app.receipts2

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.BaseVoiApplication
import app.layout.IconType
import app.layout.TextLayoutModel
import app.layout.TextStyle2
import app.navigation2.FileDownloadHelper
import app.receipts.ReceiptActionType
import app.receipts.ReceiptRowType
import app.result.Result2
import io.bratavo.voi.backend.BackendTestRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import location.LocationSample
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The receipt of an ended ride opens with the rows and actions the backend lays out for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptDetailViewModelTest {
    @Test
    fun endedRideReceiptShowsItsRowsAndActions() = runBlocking {
        BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000129")
            val backend = rig.backend
            val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
            val bookingId = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value.id!!
            val started = backend.startRental("vehicle-1", bookingId, "promise-1", location, null, false, false, false, "", "app://return")
            val rentalId = (started as Result2.Success).value.first!!.id!!
            backend.endRental(rentalId, location, false, false)

            // The tracker ignores every event. The download helper gets a bare anonymous
            // application and a default HTTP client. The isDownloading check below confirms that
            // nothing starts downloading on load.
            val viewModel = ReceiptDetailViewModel(
                Dispatchers.Unconfined, backend, object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit }, SavedStateHandle(),
                FileDownloadHelper(object : BaseVoiApplication() {}, OkHttpClient()),
            )
            viewModel.loadReceiptDetail(rentalId, "rides")
            // An error state makes this cast throw a ClassCastException rather than fail with an
            // assertion message.
            val loaded = withTimeout(30_000) { viewModel.state.first { it !is ViewState.Loading } } as ViewState.Loaded

            assertEquals(listOf(TextLayoutModel("Ride receipt", emptyList(), null)), loaded.detail.title)
            val rows = loaded.detail.sections.single().rows
            assertEquals(listOf(ReceiptRowType.TEXT, ReceiptRowType.SUMMARY), rows.map { it.type })
            // The first row's trailing text is the single text model the stub lays out for it.
            assertEquals(TextLayoutModel("AB12", emptyList(), null), rows[0].trailing.single())
            assertEquals(listOf(TextStyle2.BOLD), rows[1].leading.single().styles)
            assertEquals(listOf(ReceiptActionType.DOWNLOAD, ReceiptActionType.EMAIL_PDF, ReceiptActionType.GET_HELP), loaded.detail.actions.map { it.type })
            assertEquals(listOf(IconType.DOWNLOAD, IconType.EMAIL, IconType.HELP), loaded.detail.actions.map { it.icon })
            // The download action's address is the server's base address with the receipt's PDF
            // path appended, so the base address must end in a slash for the two to match.
            assertEquals("${rig.server.baseUrl}v1/receipts/$rentalId/pdf", loaded.detail.actions[0].data?.url)
            assertEquals(false, loaded.isDownloading)
            assertEquals(DialogState.Idle, loaded.dialog)
            // The receipt endpoint must be the last path the rig saw, so loading makes no further
            // request after it.
            assertEquals("/v1/receipts/$rentalId", rig.paths().last())
        }
    }
}

/*
 * Flattens ride detail sections into one list of display rows and exposes events for opening a PDF
 * receipt or showing an error. Sections enter through _ridesLive, and receipts recomputes its list
 * whenever that value changes.
 */
package io.bratavo.voi.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import a4.LiveDataUtils
import java.net.URL
import lw.Coordinates
import lz.AuthenticationData
import ow.RideDetailsMapper
import ow.RideDetailsRow
import ow.RideDetailsSection
import app.resources.ResourceProvider
import zx.AccountType

class CompletedRideDetailsViewModel(
    private val authenticationData: AuthenticationData,
    private val resourceProvider: ResourceProvider,
    private val rideDetailsMapper: RideDetailsMapper
) : ViewModel() {

    /**
     * Groups a receipt URL, which may be absent, with the ride's end coordinates and payment
     * account type.
     */
    private class Receipt(
        val receiptUrl: URL?,
        val endLocation: Coordinates,
        val paymentProfileType: AccountType
    )

    class ReceiptsData(val items: List<RideDetailsRow>)

    private val _ridesLive = MutableLiveData<List<RideDetailsSection>>()
    /**
     * Read once from authenticationData when the ViewModel is built.
     */
    private val userId = authenticationData.userId

    private var pendingReceipt: Receipt? = null

    // Each section contributes its header, followed by its rows when the header is expanded
    val receipts: LiveData<ReceiptsData> = LiveDataUtils.map(_ridesLive) { sections ->
        ReceiptsData(
            sections
                .map { section ->
                    mutableListOf<RideDetailsRow>(section.header).apply {
                        // Collapsed headers hide their rows: section A expanded with 2 rows and
                        // section B collapsed with 3 rows give A, its 2 rows, then B, so 4 rows.
                        if (section.header.isExpanded) {
                            addAll(section.rows)
                        }
                    }
                }
                .flatten()
                .map { it.asUiModel() }
        )
    }

    private val _eventLive = MutableLiveData<Event>()
    val events: LiveData<Event> get() = _eventLive

    sealed class Event {
        data class ShowPdfReceipt(val url: URL) : Event()
        data class ShowErrorDialog(val message: String) : Event()
    }
}

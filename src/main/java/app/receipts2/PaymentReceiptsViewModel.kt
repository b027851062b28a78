/*
 * Holds the receipts screen's state and drives it. It loads receipt groups from the backend for an
 * optional date range and the current account type, tracks receipt and group selection, and
 * manages the dialog slot. On each load, uiState moves to Idle and then to Loaded or Error. Other
 * functions in the package read and update the same uiState and emit one-time navigation events
 * through events. Loading starts as soon as the view model is created.
 */
package app.receipts2

import analytics.EventTracker
import analytics.FilterNameEvent
import analytics.ProceedApiCallFunction3
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.navigation2.FileDownloadHelper
import app.payment3.PaymentManager
import app.receipts.ReceiptGroup
import app.resources.ResourceProvider
import app.result.Result2
import app.scope.ScopedViewModel
import io.sentry.config.b_2
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.ProfileType
import kotlin.coroutines.CoroutineContext

class PaymentReceiptsViewModel(
    coroutineContext: CoroutineContext,
    internal val backend: BackendApi,
    private val resourceProvider: ResourceProvider,
    internal val analyticsEventDispatcher: EventTracker,
    savedStateHandle: SavedStateHandle,
    internal val fileDownloadHelper: FileDownloadHelper,
    private val paymentManager: PaymentManager
) : ScopedViewModel(coroutineContext) {

    /**
     * Only Loaded carries receipts, selection and dialog; selection and dialog changes leave any
     * other state unchanged.
     */
    internal val uiState = MutableStateFlow<ReceiptsState>(ReceiptsState.Idle)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Starts as the personal profile value and is sent with every receipts request.
     */
    private val accountType = MutableStateFlow(ProfileType.PERSONAL.value)
    val accountTypeFlow = accountType.asStateFlow()

    /**
     * Has no replay, so an event emitted while no collector is active is dropped rather than
     * delivered later.
     */
    internal val events = MutableSharedFlow<ReceiptNavigationEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Reports false until the payment status LiveData emits; the source is collected only while
     * this flow has subscribers.
     */
    val hasPaymentMethod: StateFlow<Boolean> =
        paymentManager.paymentStatusLiveData.asFlow()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = false
            )

    init {
        loadReceipts(startDate = null, endDate = null)
    }

    private fun loadReceipts(startDate: Long?, endDate: Long?) {
        launch {
            // Each load resets the state to Idle first, so the selection, filters and dialog of
            // the previous Loaded state are discarded.
            uiState.update { ReceiptsState.Idle }
            val formattedStartDate = startDate?.let { b_2.h(it) }
            val formattedEndDate = endDate?.let { b_2.h(it) }
            when (val receiptsResp = backend.getReceipts(formattedStartDate, formattedEndDate, accountType.value)) {
                is Result2.Success -> {
                    val receipts = receiptsResp.value
                    uiState.update {
                        // allReceiptGroups and receiptGroups start equal, and the stored date
                        // range is the raw Long values passed in.
                        ReceiptsState.Loaded(
                            allReceiptGroups = receipts.receiptGroups,
                            receiptGroups = receipts.receiptGroups,
                            startDate = startDate,
                            endDate = endDate,
                            filterOptions = receipts.filterOptions,
                        )
                    }
                }

                is Result2.Failure -> uiState.update { ReceiptsState.Error(receiptsResp.error) }
            }
        }
    }

    // Indices of the non-empty groups whose receipts are all selected.
    private fun fullySelectedGroupIndices(groups: List<ReceiptGroup>, selectedIds: Set<String>): Set<Int> =
        groups.mapIndexedNotNull { index, group ->
            index.takeIf { group.receipts.all { it.id in selectedIds } && group.receipts.isNotEmpty() }
        }.toSet()

    fun clearDialog() {
        // Does nothing unless the state is Loaded; the new state is copied from the value read
        // here.
        val currentState = uiState.value as? ReceiptsState.Loaded ?: return
        uiState.update { currentState.copy(dialogState = ReceiptDialogState.None) }
    }

    /**
     * The date filter is cleared in the state before the second read, so that read sees null dates
     * and loadReceipts fetches the unfiltered list; if the state is not Loaded, nothing is
     * reloaded.
     */
    fun onClearDateFilterClicked() {
        analyticsEventDispatcher.track(FilterNameEvent(ProceedApiCallFunction3.DATE))
        (uiState.value as? ReceiptsState.Loaded)?.let { currentState ->
            uiState.update {
                currentState.copy(
                    startDate = null,
                    endDate = null,
                    dialogState = ReceiptDialogState.None
                )
            }
        }
        (uiState.value as? ReceiptsState.Loaded)?.let { currentState ->
            loadReceipts(currentState.startDate, currentState.endDate)
        }
    }

    /**
     * Adding an id that is already selected, or removing one that is not, leaves the set
     * unchanged. Group indices are recomputed from the new set: with groups [r1, r2] and [r3],
     * selecting r1 and then r2 gives {r1, r2} and group indices {0}, and deselecting r2 removes
     * index 0 again.
     */
    fun onReceiptSelected(receiptId: String, isSelected: Boolean) {
        uiState.update { state ->
            if (state is ReceiptsState.Loaded) {
                val selectedIds = if (isSelected) {
                    state.selectedReceiptIds + receiptId
                } else {
                    state.selectedReceiptIds - receiptId
                }
                state.copy(
                    selectedReceiptIds = selectedIds,
                    selectedGroupIndices = fullySelectedGroupIndices(state.receiptGroups, selectedIds)
                )
            } else {
                state
            }
        }
    }

}

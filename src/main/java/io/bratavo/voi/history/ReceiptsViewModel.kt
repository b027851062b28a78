package io.bratavo.voi.history

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resources.ResourceProvider
import app.result.Result2
import app.scope.ScopedViewModel as BaseViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import io.bratavo.voi.backend.Backend
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import ride.RidesHistoryPage as PagingInfo

/**
 * One tab of the receipts list (rides, business rides or pass purchases; the tab's type is in the
 * state the list fragment sets first). [loadReceipts] fetches the tab's receipts from the backend.
 */
open class ReceiptsViewModel(
    private val backend: Backend,
    @Suppress("unused") private val resourceProvider: ResourceProvider,
    @Suppress("unused") private val analyticsEventDispatcher: EventTracker,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /** [pagingInfo] is the page of rides last loaded (limit and offset); [scrollPosition] the list's first visible row. */
    data class State(
        val isLoading: Boolean,
        val type: RidesHistoryTabsViewModel.TabType,
        val receipts: List<Receipt>,
        val pagingInfo: PagingInfo,
        val scrollPosition: Int
    )

    /** What the list's main container shows. */
    sealed class ListState {
        object Loading : ListState()
        object Empty : ListState()
        object Content : ListState()
        data class Error(val error: Throwable) : ListState()
    }

    sealed class Event {
        data class OpenReceipt(val receipt: Receipt) : Event()
    }

    val state = MutableLiveData<State>()

    private val _listState = MutableLiveData<ListState>(ListState.Loading)
    val listState: LiveData<ListState> get() = _listState

    val events: SingleLiveEvent<Event> = SingleLiveEvent(null)

    fun currentState(): State = state.value ?: error("State value should not be null")

    /** Loads the tab's receipts again from the first page; does nothing while a load runs. */
    fun loadReceipts() {
        val current = currentState()
        if (current.isLoading) return
        state.value = current.copy(isLoading = true)
        _listState.value = ListState.Loading
        launch {
            val result: Result2<Pair<List<Receipt>, PagingInfo?>> = when (current.type) {
                RidesHistoryTabsViewModel.TabType.RIDE, RidesHistoryTabsViewModel.TabType.BUSINESS -> {
                    val profileType = if (current.type == RidesHistoryTabsViewModel.TabType.BUSINESS) "business" else null
                    when (val page = backend.getRidesHistory(profileType, 0)) {
                        is Result2.Success -> Result2.Success(page.value.data.map { Receipt.Ride(it) } to page.value)
                        is Result2.Failure -> Result2.Failure(page.error)
                    }
                }
                RidesHistoryTabsViewModel.TabType.VOI_PASS -> when (val passes = backend.getSolvaRenReceipts()) {
                    is Result2.Success -> Result2.Success(passes.value.map { Receipt.SolvaRen(it) } to null)
                    is Result2.Failure -> Result2.Failure(passes.error)
                }
            }
            val latest = currentState()
            when (result) {
                is Result2.Success -> {
                    val (receipts, page) = result.value
                    state.value = latest.copy(isLoading = false, receipts = receipts, pagingInfo = page ?: latest.pagingInfo)
                    _listState.value = if (receipts.isEmpty()) ListState.Empty else ListState.Content
                }
                is Result2.Failure -> {
                    // The receipts shown before stay; the container shows the error.
                    state.value = latest.copy(isLoading = false)
                    _listState.value = ListState.Error(result.error)
                }
            }
        }
    }

    fun onReceiptClicked(receipt: Receipt) {
        events.value = Event.OpenReceipt(receipt)
    }
}

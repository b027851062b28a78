/*
 * Builds the receipt tabs for ride history from the user's payment profiles and reports each
 * load's outcome as an event. Construction seeds a default State and an empty tab list, then
 * starts one load on the UI coroutine context. During the load state shows isLoading true. On
 * success tabs is replaced; on failure the tabs stay as they were and the error travels in
 * ShowErrorView.
 */
package io.bratavo.voi.history

import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.LiveDataUtils
import app.result.Result2 as AsyncResult
import apicall.LoggingParams
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import app.payment3.PaymentManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import payment.ProfileType as AccountType

class RidesHistoryTabsViewModel(
    private val paymentManager: PaymentManager,
    private val resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * The defaults form the state set at construction: not loading, first page selected.
     */
    data class State(val isLoading: Boolean = false, val selectedPagePosition: Int = 0)

    private val _eventLive = SingleLiveEvent<Event>(null)
    val events: SingleLiveEvent<Event> get() = _eventLive

    private val _stateLive = MutableLiveData<State>()
    val state: LiveData<State> get() = _stateLive

    private val _tabsLive = MutableLiveData<List<ReceiptTab>>()
    val tabs: LiveData<List<ReceiptTab>> get() = _tabsLive

    init {
        _stateLive.value = State()
        _tabsLive.value = emptyList()

        // Runs after the defaults above, so the loading guard and the copy-based state updates
        // start from State().
        fetchSupportedPaymentsProfiles()
    }

    private fun fetchSupportedPaymentsProfiles() {
        // Skips a new fetch while an earlier one is still flagged as loading.
        if (_stateLive.value?.isLoading == true) return

        launch {
            LiveDataUtils.update(_stateLive, null) { it.copy(isLoading = true) }

            val event = when (val result = paymentManager.getPaymentProfiles(LoggingParams("RidesHistoryTabsViewModel"))) {
                is AsyncResult.Success -> {
                    val list = ArrayList<ReceiptTab>()

                    list.add(ReceiptTab(TabType.RIDE, resourceProvider.getString(R.string.history_title)))

                    // The order is fixed: RIDE, then BUSINESS only if any profile has the BUSINESS
                    // type, then VOI_PASS, so there are two or three tabs.
                    if (result.value.any { it.profileType == AccountType.BUSINESS }) {
                        list.add(ReceiptTab(TabType.BUSINESS, resourceProvider.getString(R.string.business_receipts_tab)))
                    }

                    list.add(ReceiptTab(TabType.VOI_PASS, resourceProvider.getString(R.string.receipts_tab_solvaren)))

                    _tabsLive.value = list
                    Event.LoadSucceeded
                }

                is AsyncResult.Failure -> Event.ShowErrorView(result.error)
            }

            // Loading is cleared before the event is posted in both outcomes, so observers
            // reacting to the event already see isLoading false.
            LiveDataUtils.update(_stateLive, null) { it.copy(isLoading = false) }
            _eventLive.value = event
        }
    }

    /**
     * LoadSucceeded carries no data because the new tabs arrive through tabs.
     */
    sealed class Event {
        object LoadSucceeded : Event()
        data class ShowErrorView(val error: Throwable) : Event()
    }

    /**
     * Every tab built here keeps the default selectedColor resource.
     */
    data class ReceiptTab(
        val tabType: TabType,
        val tabTitle: String,
        @ColorRes val selectedColor: Int = R.color.selected_tab
    )

    enum class TabType {
        RIDE, BUSINESS, VOI_PASS
    }
}

package io.bratavo.voi.home

import androidx.lifecycle.ViewModel
import app.ui5.DeferredAction
import app.contentcard.ContentCard
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import vehicles.Vehicle

/**
 * The mutable flows stay private, and collectors only see read-only views.
 */
internal class HomeViewModel : ViewModel() {
    private val itemsState = MutableStateFlow(emptyList<ContentCard>())
    val items = itemsState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is dropped.
     */
    private val eventChannel = MutableSharedFlow<Any>()
    val events = eventChannel.asSharedFlow()

    /**
     * The header starts as `NoHeader` until a vehicle header is set.
     */
    private val headerState = MutableStateFlow<HeaderState>(HeaderState.NoHeader)
    val header = headerState.asStateFlow()

    sealed class HeaderState {
        data object NoHeader : HeaderState()
        data class VehicleHeader(
            val timeLeft: Long?,
            val vehicle: Vehicle?,
            val onBatteryInfoClicked: DeferredAction,
            val onReportBtnClicked: com.stripe.android.stripe3ds2.views.b_2,
        ) : HeaderState()
    }
}

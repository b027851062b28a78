/*
 * Holds the rejection screen's state and its events. The fragment seeds uiState once and observes
 * events.
 */
package io.bratavo.voi.parking.photo.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class ParkingPhotoAssessmentViewModel constructor(
    val resourceProvider: ResourceProvider
) : ViewModel() {

    val uiState = MutableLiveData<State>()
    /**
     * Same LiveData instance as uiState, so a write through either is seen by observers of both.
     */
    val uiStateAlias: MutableLiveData<State> = uiState

    val eventChannel = SingleLiveEvent<Event>(null)
    val events: SingleLiveEvent<Event> = eventChannel

    sealed class Event {
        object Result : Event()
        object TryAgain : Event()
    }

    enum class PhotoRejectionUiType {
        PHOTO_DECLINED,
        PARKING_DECLINED_GENERIC,
        PARKING_DECLINED_NOT_INSIDE_DESIGNATED_AREA
    }

    /**
     * The only state is which rejection variant to show.
     */
    data class State(
        val photoRejectionUiType: PhotoRejectionUiType
    )
}

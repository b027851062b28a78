package io.bratavo.voi.ride

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.user.UserSettings
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class InfoWithOptOutViewModel(
    private val userSettings: UserSettings,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    /**
     * There is no initial value, so state stays null until a State is assigned.
     */
    val mutableState: MutableLiveData<State> = MutableLiveData()
    val state: MutableLiveData<State> = mutableState

    private val actions = SingleLiveEvent<Action>(null)
    val actionEvents: SingleLiveEvent<Action> = actions

    /**
     * This selects which info screen is shown with the do-not-show-again option.
     */
    enum class Subject {
        RIDE_PAUSE, SECURE_LOCK
    }

    data class State(
        val subject: Subject, val isDoNotShowAgainChecked: Boolean,
    )

    sealed class Action {
        object Close : Action()
    }
}

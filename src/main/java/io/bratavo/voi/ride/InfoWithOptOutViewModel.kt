package io.bratavo.voi.ride

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.user.UserSettings
import app.resources.ResourceProvider
import app.flow3.updateValue
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class InfoWithOptOutViewModel(
    private val userSettings: UserSettings,
    val resourceProvider: ResourceProvider,
) : ViewModel() {
    /**
     * There is no initial value, so state stays null until a State is assigned.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData()

    val events = SingleLiveEvent<Events>(null)

    /**
     * This selects which info screen is shown with the do-not-show-again option.
     */
    enum class Subject {
        RIDE_PAUSE, SECURE_LOCK
    }

    /** The do-not-show-again box as [checked]: kept in the state and saved as its subject's setting. */
    fun setDoNotShowAgain(checked: Boolean) {
        uiState.updateValue { it.copy(isDoNotShowAgainChecked = checked) }
        when (uiState.value?.subject) {
            Subject.RIDE_PAUSE -> userSettings.setRideIsPausedAlertsHidden(checked)
            Subject.SECURE_LOCK -> userSettings.setDoNotShowSecureLockReminders(checked)
            null -> Unit
        }
    }

    data class UiState(
        val subject: Subject, val isDoNotShowAgainChecked: Boolean,
    )

    /**
     * What the dialog is asked to do: DISMISS closes it (its close and confirm buttons); an event
     * with a [link] opens that link. No event of this version carries one.
     */
    enum class Events(val link: Link? = null) {
        DISMISS
    }

    /** A link an event asks the dialog to open (written from the dialog's call): its address goes to the browser. */
    class Link(private val url: String) {
        fun executeOn(context: Context, errors: (Throwable) -> Unit, analytic: () -> Unit, processor: Any?) {
            analytic()
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }.onFailure(errors)
        }
    }
}

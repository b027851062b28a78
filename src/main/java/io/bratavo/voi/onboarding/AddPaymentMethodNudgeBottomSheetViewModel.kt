/*
 * Backs the add-payment-method nudge sheet. On creation it tracks ProfileOpened and reports
 * NudgeShown to the onboarding manager. It then turns the first confirm or dismiss tap into one
 * tracked event and one NudgeAction on a shared flow. One flag guards both handlers, so whichever
 * handler runs first wins and every later call to either one does nothing.
 */
package io.bratavo.voi.onboarding

import analytics.EventTracker
import analytics.ProfileOpened
import analytics.QuizOpened
import analytics.RideStartRequested
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.functions5.AccountChooserDialogFragment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddPaymentMethodNudgeBottomSheetViewModel @Inject constructor(
    onboardingManager: AccountChooserDialogFragment,
    private val eventTracker: EventTracker
) : ViewModel() {

    sealed interface NudgeAction {
        data object OpenAddPaymentMethod : NudgeAction

        data object Dismiss : NudgeAction
    }

    /**
     * With the default zero replay and buffer, an action emitted while nothing collects is
     * dropped, so the sheet must already be collecting when a tap arrives.
     */
    private val mutableEvents = MutableSharedFlow<NudgeAction>()
    val events: SharedFlow<NudgeAction> = mutableEvents

    private var initialized = false

    init {
        eventTracker.track(ProfileOpened())
        onboardingManager.handleEvent(OnboardingEvent.NudgeShown)
    }

    fun onAddPaymentMethodClicked() {
        if (!initialized) {
            initialized = true
            eventTracker.track(RideStartRequested())
            viewModelScope.launch { mutableEvents.emit(NudgeAction.OpenAddPaymentMethod) }
        }
    }

    fun onDismissed() {
        if (!initialized) {
            initialized = true
            eventTracker.track(QuizOpened())
            viewModelScope.launch { mutableEvents.emit(NudgeAction.Dismiss) }
        }
    }
}

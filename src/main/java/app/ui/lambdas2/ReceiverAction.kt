/*
 * Holds a no-argument callback that casts its stored receiver according to an integer variant and
 * runs one view-model action on it.
 */
package app.ui.lambdas2

import app.login.deviceswitch.DeviceSwitchViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.language.LanguageSelectionViewModel
import ui.language.SelectLanguageCoroutine
import vps.VpsViewModel

/**
 * Action bound to a view model; [variant] selects the receiver type and what is run on it.
 */
internal class ReceiverAction(
	private val receiver: Any,
	private val variant: Int,
) : Function0<Unit> {
	override fun invoke() {
		// Any variant outside 0 to 3 falls to the VPS case, and a receiver of the wrong type
		// throws ClassCastException.
		when (variant) {
			0 -> (receiver as HomeViewModel3).onClearGroupRidesClicked()
			1 -> {
				val vm = receiver as RidesViewModel
				// Nothing is posted when there is no active ride.
				val ride = vm.activeRide() ?: return
				// A type whose toString is SCOOTER gives "scooter".
				val dorleNex = ride.type.toString().lowercase()
				vm.sheetActions.post(RideSheetAction.DorleNexAction(dorleNex))
			}
			2 -> (receiver as DeviceSwitchViewModel).onErrorDialogDismissed()
			3 -> {
				receiver as LanguageSelectionViewModel
				// The state must be Loaded. The first language marked selected is used, and
				// nothing happens if none is.
				val selectableVoiLanguage = (receiver.stateHolder.state.value as LanguageSelectionViewModel.Loaded)
					.languages
					.find { it.isSelected }
				val voiLanguage = selectableVoiLanguage?.language
				if (voiLanguage != null) {
					receiver.languageManager.setLanguage(voiLanguage)
					// The manager gets the language before the coroutine is launched.
					receiver.launch(block = SelectLanguageCoroutine(receiver))
				}
			}
			else -> (receiver as VpsViewModel).uiState.update { current -> current.copy(userConsent = false) }
		}
	}
}

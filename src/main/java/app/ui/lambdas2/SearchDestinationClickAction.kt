/*
 * Runs one of four click actions on a view model selected by kind. The actions are: move home to
 * the prerequisites state, post the all-passes sheet action, open the country selector, or
 * validate the email input. Every kind above 2 takes the email branch.
 */
package app.ui.lambdas2

import app.analytics.EmailContinueClickedEvent
import feature.login.emailinput.EmailInputViewModel
import feature.login.emailinput.EmailInputViewModel.EmailInputDialogState
import login.phonenumberinput.PhoneNumberInputViewModel
import login.phonenumberinput.PhoneNumberInputViewModel.DialogState
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.flow.update

// Bound reference to a parameter-less action on [receiver]; [kind] selects the receiver type and the action.
class SearchDestinationClickAction(val kind: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // onSearchDestinationClicked
            0 -> (receiver as HomeViewModel3).homeUiState.value = HomeViewModel2.HomeUiStateVariants.HomePrerequisitesState
            1 -> (receiver as RidesViewModel).sheetActions.post(RideSheetAction.AllPassesAction)
            2 -> (receiver as PhoneNumberInputViewModel).dialogState.update { DialogState.ShowCountrySelector }
            else -> {
                val vm = receiver as EmailInputViewModel
                // While a submission is in progress the click is ignored, and so is its analytics
                // event.
                if (!vm.state.value.isSubmitting) {
                    vm.analytics.track(EmailContinueClickedEvent())
                    val normalizedEmail = vm.input.value
                    // A blank input fails before the pattern is tried. For example, an input of
                    // three spaces shows the invalid-email dialog without the matcher being
                    // called.
                    val isValid = normalizedEmail.isNotBlank() && vm.emailPattern.matcher(normalizedEmail).matches()
                    val mDialogState = vm.dialogState
                    if (isValid) {
                        mDialogState.update { EmailInputDialogState.ShowConfirmation(normalizedEmail) }
                    } else {
                        mDialogState.update { EmailInputDialogState.ShowInvalidEmail }
                    }
                }
            }
        }
    }
}

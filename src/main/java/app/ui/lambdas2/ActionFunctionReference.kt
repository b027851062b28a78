/*
 * Bundles four parameterless click actions into one function object: caseIndex picks the action
 * and receiver supplies the view model it runs against. Each branch casts receiver to the view
 * model type it expects, so caseIndex and receiver must be paired correctly or the cast throws.
 * Every branch returns Unit.
 */
package app.ui.lambdas2

import analytics.GroupRidesButtonClicked
import analytics.ParkingCheckCompleted
import app.profile.AccountClickHandler
import app.profile.ProfileViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import io.bratavo.voi.home.HomeDialog
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.ride.group.GroupRidesViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ActionFunctionReference(private val caseIndex: Int, private val receiver: Any) : () -> Any {
    /**
     * With only a receiver, case 0 is chosen, so receiver must be a HomeViewModel.
     */
    constructor(receiver: Any) : this(0, receiver)

    override fun invoke(): Any = when(caseIndex) {
        0 -> {
            val viewModel = receiver as HomeViewModel
            viewModel.analyticsTracker.track(GroupRidesButtonClicked())
            // When the feature is off, nothing is opened and the group rides info dialog is set
            // instead.
            if (viewModel.groupRidesFeature.isEnabled()) {
                viewModel.groupRidesNavigator.openGroupRides()
            } else {
                viewModel.dialog.value = HomeDialog.Info.GroupRides
            }
            Unit
        }
        1 -> {
            val viewModel = receiver as SolvaRenDetailLayoutViewModel
            // The mode is set to Submitting through an atomic update before submit() runs, so
            // observers of uiState already see it when submission starts.
            viewModel.uiState.update { it.copy(mode = SolvaRenDetailLayoutViewModel.Mode.Submitting) }
            viewModel.submit()
            Unit
        }
        2 -> {
            val viewModel = receiver as ProfileViewModel
            viewModel.analyticsTracker.track(ParkingCheckCompleted())
            viewModel.launch(block = AccountClickHandler(viewModel, null))
            Unit
        }
        else -> {
            (receiver as GroupRidesViewModel).onActionClicked()
            Unit
        }
    }
}

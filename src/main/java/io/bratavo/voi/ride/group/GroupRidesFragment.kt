package io.bratavo.voi.ride.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import io.bratavo.voi.R
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

class GroupRidesFragment : Hilt_GroupRidesFragment() {

    /**
     * Must be assigned before onViewCreated reads it; an unassigned lateinit property throws
     * UninitializedPropertyAccessException on access.
     */
    lateinit var navigationHelper: NavigationHelper

    val viewModel: GroupRidesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())
        .apply {
            setContent {
                AppTheme(null, null) {
                    // The label is required, because inside apply a bare this is the ComposeView.
                    GroupRidesContent()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results are matched by string key, so each key must equal the one the returning screen
        // sets. The child seat confirmation's answer is taken once (set back to null), so a recreated view gets no stale one.
        navigationHelper.observeResult<Boolean?>(
            this,
            "isConfirmationChecked"
        ) { confirmationChecked ->
            if (confirmationChecked != null) {
                navigationHelper.setResult<Boolean?>(this, "isConfirmationChecked", null)
                viewModel.onTCPAccepted(confirmationChecked)
            }
        }
        // The game's end is taken once too (the tree's lambda for it sets it back to false): a kept one opened the next
        // vehicle's game gate unplayed.
        navigationHelper.observeResult<Boolean?>(
            this,
            "game_is_completed"
        ) { gameCompleted ->
            if (gameCompleted != null) {
                navigationHelper.setResult<Boolean?>(this, "game_is_completed", null)
                viewModel.onGameCompleted(gameCompleted)
            }
        }
    }

    // The view model's effects (GroupRidesContent hands them here). Each navigates by the id and
    // arguments the tree's lambdas for this fragment use (ActionDispatcher, RideActionHandler,
    // DispatchingFunction1 case 21, DeferredAction case 11, DependencyFactory case 11); the reaction
    // game goes as the vehicle card's does (callbacks.DispatchingFunction1).

    internal fun navigateToPendingPayments(requestId: String) {
        navigationHelper.navigateTo(this, 2131361896, bundleOf("request_id" to requestId))
    }

    internal fun navigateToPreAuthorizationPayment(requestId: String) {
        navigationHelper.navigateTo(this, R.id.groupRidesFragment, bundleOf("hide_back_action_button" to true, "request_id" to requestId))
    }

    internal fun navigateToReactionGame(effect: GroupRidesViewModel.UiEffect.NavigateToReactionGame) {
        navigationHelper.navigateTo(this, 2131361894, bundleOf("game_params" to effect.gameParams, "game_id" to effect.gameId, "zone_id" to effect.zoneId))
    }

    /** The child seat safety confirmation (ChildSeatSafetyConfirmationFragment, at our destination id, as the home opens it for the card). */
    internal fun navigateToChildSeatSafetyConfirmation() {
        navigationHelper.navigateTo(this, R.id.childSeatSafetyConfirmationFragment)
    }

    internal fun openCamera(effect: GroupRidesViewModel.UiEffect.OpenCamera) {
        navigationHelper.navigateTo(
            this, R.id.action_photoCaptureFragment, bundleOf(
                "hide_back_action_button" to !effect.allowSkip, "allow_skip" to effect.allowSkip,
                "parking_mode" to effect.parkingMode, "ride_session_id" to effect.rideId, "vehicle_type" to effect.vehicleType,
                "vehicle_short_name" to effect.vehicleShortName, "upload_url" to effect.parkingPhotoUploadUrl,
            )
        )
    }

    internal fun navigateToPaymentMethods() {
        navigationHelper.navigateTo(this, 2131361899)
    }

    /** The screen closes (its destination is nav_group_ride_list). */
    internal fun onDismissed() {
        navigationHelper.popBackTo(this, R.id.nav_group_ride_list)
    }

    /** A Pelsanix pre-authorization was handed to the payment manager: its PIN sheet opens (as the payments host opens it). */
    internal fun showPaymentSuccess() {
        navigationHelper.navigateTo(this, R.id.pelsanixVerificationSheet)
    }

    /** The rider's documents are still being checked: the group rides screen closes. */
    internal fun showPendingDocumentValidation() {
        onDismissed()
    }
}

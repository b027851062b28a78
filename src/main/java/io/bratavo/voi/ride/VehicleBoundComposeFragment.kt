/*
 * Hosts the in-ride screen as a Compose view and connects it to the ride view model. Ride events
 * collected during composition either navigate or finish the activity. Effects and state observed
 * on the view lifecycle open help, start gamification, set dialog flags and keep the back handler
 * in step with the ride. Results posted by other screens under fixed keys are turned back into
 * view model events. The back callback starts disabled and only the state observer enables it.
 */
package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.feature.config.FeatureRegistry
import io.bratavo.voi.home.HomeViewModel
import javax.inject.Inject
import app.navigation2.NavigationHelper
import theme.ThemeProvider

@AndroidEntryPoint
class VehicleBoundComposeFragment : Hilt_VehicleBoundComposeFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var helper: FeatureRegistry

    internal val viewModel: VehicleBoundViewModel by viewModels()

    private val homeViewModel: HomeViewModel by activityViewModels()

    @Inject
    lateinit var infoDialog: InfoWithOptOutDialog

    private val showInfoDialog = mutableStateOf<Any?>(null)

    private val showOptOutDialog = mutableStateOf<Any?>(null)

    /**
     * Starts disabled, and the state observer enables it only while the ride is active, has no
     * active request and is not completing. The handler checks the same condition against the
     * current state before it cancels.
     */
    private val backPressCallback = object : OnBackPressedCallback(enabled = false) {
        override fun handleOnBackPressed() {
            with(viewModel) {
                // Once isActive() holds, the middle clause reduces to activeRequest == null, so
                // this means: active, no pending request and not completing.
                if (state.isActive() && (!state.isActive() || state.activeRequest == null) && !state.isCompleting()) {
                    rideFlow.cancel()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.d_2.a)
        setContent {
            // Because it is keyed on Unit, collection starts once when the content enters
            // composition and stops when it leaves, and recomposition does not restart it.
            LaunchedEffect(Unit) {
                viewModel.rideEvents.collect { event ->
                    when (event) {
                        is RideEvent.Collision -> {
                            // The collision data goes to the next screen as arguments, and payment
                            // settlement is always requested.
                            navigationHelper.navigateToFragment(
                                PostCollisionAvailabilityFragment(),
                                OPTIONAL,
                                bundleOf(
                                    "should_settle_payment" to true,
                                    "img_summary" to event.data.mapImageUrl,
                                    "summary_id" to event.data.collisionId,
                                    "post_collision_state" to event.data.state,
                                    "restriction_type" to event.data.restrictionType
                                )
                            )
                        }
                        // Every outcome of the collision picture step (cancelled, failed or
                        // succeeded) closes the host activity.
                        RideEvent.CollisionPictureCancelled -> requireActivity().finish()
                        RideEvent.CollisionPictureFailure -> requireActivity().finish()
                        RideEvent.CollisionPictureSuccess -> requireActivity().finish()
                        is RideEvent.UnlockBreachCancelled -> {
                            navigationHelper.navigateToFragment(QrLockFragment(), REPLACE)
                        }
                        // Unlock failures and upsell toggles need no navigation here.
                        RideEvent.UnlockFailure -> Unit
                        RideEvent.UpsellBenefits -> navigationHelper.execute {
                            navigateToUpsellBenefits2()
                        }
                        RideEvent.UpsellToggle -> Unit
                        is RideEvent.UpsellVoucherRefresh -> navigationHelper.execute {
                            navigateToUpsellVoucherRefresh2(event.extendedDurationVoucher)
                        }
                    }
                }
            }
            ThemeProvider {
                VehicleBoundContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.d(backPressCallback, viewLifecycleOwner)
        // Effects are observed on the view lifecycle, so they arrive only while the view exists
        // and is started.
        viewModel.effectLiveData.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is VehicleBoundEffect.ShowHelpFragmentWithWebFallback -> {
                    navigationHelper.openHelpWebView(this, effect.helpUrl, "")
                }

                is VehicleBoundEffect.ShowHelpFragment -> Unit

                is VehicleBoundEffect.ShowGame -> {
                    helper.getGamificationHelper().showGamification(effect.game, this)
                }

                VehicleBoundEffect.HideHelpButton -> Unit
                VehicleBoundEffect.ShowInfoDialog -> {
                    // This only sets the dialog flag, which stays null until this effect first
                    // arrives.
                    showInfoDialog.value = true
                }
                VehicleBoundEffect.ShowOptOutDialog -> {
                    showOptOutDialog.value = true
                }
            }
        }
        // Each state tells the activity-scoped home view model whether the ride is active, and
        // that view model is shared across the activity. Each state also recomputes whether back
        // presses should cancel the ride.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            homeViewModel.onWayHome(state.isActive())
            backPressCallback.isEnabled = state.isActive() && (!state.isActive() || state.activeRequest == null) && !state.isCompleting()
        }
        // Each result key maps to one view model event, and payloads are ignored except for the
        // confirmation flag.
        navigationHelper.observeResult(this, "game_is_completed") { _ ->
            viewModel.onEvent(VehicleBoundEvent.ScanVehicle)
        }
        navigationHelper.observeResult(this, "isConfirmationChecked") { isChecked ->
            viewModel.onEvent(VehicleBoundEvent.PinDialogConfirmationResult(isChecked))
        }

        navigationHelper.observeResult(this, "photo_taken") { _ ->
            viewModel.onEvent(VehicleBoundEvent.PhotoTakenSuccess)
        }

        navigationHelper.observeResult(this, "returned_from") { _ ->
            viewModel.onEvent(VehicleBoundEvent.ReturnedFrom)
        }

        navigationHelper.observeResult(this, "voucher_changed") { _ ->
            viewModel.onEvent(VehicleBoundEvent.VoucherChanged)
        }
    }

    /**
     * Lets callers navigate with a request code and optional arguments through the injected
     * helper.
     */
    fun navigateTo(fragment: Fragment, requestCode: Int, args: Bundle?) = navigationHelper.navigateToFragment(fragment, requestCode, args)
}

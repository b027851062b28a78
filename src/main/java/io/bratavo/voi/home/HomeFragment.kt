package io.bratavo.voi.home

import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import dagger.hilt.android.AndroidEntryPoint
import home.nav.HomeNavKey
import dialogs.showAlertDialog
import app.feature.config.FeaturesRegistry
import app.feature.config.asBoolean
import io.bratavo.voi.R
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.VehicleBoundViewModel
import io.bratavo.voi.onboarding.OnboardingNotification
import app.navigation2.NavigationHelper
import precheck.PrecheckTokenManager
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    @Inject lateinit var precheckTokenManager: PrecheckTokenManager

    /** The home's own screens over the map (the scanner), top last; HomeScreen shows the top one. */
    var backStack: NavBackStack<NavKey>? = NavBackStack(HomeNavKey.HomeScreen)

    @Inject lateinit var navigationHelper: NavigationHelper

    @Inject lateinit var settingsStore: EventTracker

    @Inject lateinit var featuresRegistry: FeaturesRegistry

    /** The ride flow a tapped vehicle marker on the home map goes to (HomeMap sets the map's click callback). */
    @Inject lateinit var rideFlow: RideController

    /** The rider's onboarding nudges (OnboardingManager), which the home opens. */
    @Inject lateinit var onboardingManager: app.functions5.NudgeHost

    /** The vehicles the home map shows; HomeMap hands its partner (Hyre) cars to the map. */
    @Inject lateinit var vehiclesKeeper: vehicles.VehiclesKeeper

    /** The destination the rider searched for; HomeMap draws its route. */
    @Inject lateinit var destinationSuggestionsManager: io.bratavo.voi.directions.DestinationSuggestionsManager

    /** The rider's zone; its navigation flags offer the destination search. */
    @Inject lateinit var geoData: app.geo.AreaStatusProvider

    /** The zone areas a map tap selects (among the zone's areas, geoData's); the zone sheet shows the selection. */
    @Inject lateinit var areaSelector: app.geo.AreaSelector

    /** The zone's area shapes as the areas puller hands them over; HomeMap draws them on the map's zone sources. */
    @Inject lateinit var areasProvider: map.geo.MapFeatureSource

    /** Where a tapped partner (Hyre) car goes (VehicleSelector); its card is HomePartnerCarCard. */
    @Inject lateinit var vehicleSelector: vehicles.VehicleSelectionListener

    /** The rider's pending payments, fetched as the home shows; a debt shows the debt card (HomeDebtCard). */
    @Inject lateinit var pendingPayments: io.bratavo.voi.pendingPayments.PendingPaymentsDataSource

    /**
     * This starts disabled. It is enabled only while a tab other than MAP is selected, so back
     * first returns to the map and otherwise passes to the next callback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.selectedTab.value = HomeViewModel.HomeTab.MAP
        }
    }

    private val viewModel: HomeViewModel by viewModels()

    private val sheetViewModel: HomeSheetViewModel by viewModels()

    private val activityViewModel: HomeActivityViewModel by activityViewModels()

    /** The bound vehicle card's view model (HomeVehicleCard's, which the home owns as VehicleBoundFragment's is). */
    private val cardViewModel: VehicleBoundViewModel by viewModels()

    /** The redeemer of a friend's referral code from a link, which the home holds while it stands (its referral code part). */
    private val referralCodeViewModel: io.bratavo.voi.obvador.ReferralCodeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the view's lifecycle, not the fragment's. It is rebuilt
        // whenever the view is recreated while the fragment stays alive.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            CompositionLocalProvider(LocalHomeFragment provides this@HomeFragment) {
                HomeScreen(
                    onMapPreferencesClick = { showMapPreferences() },
                    onVehiclesFilterClick = { showVehiclesFilter() },
                )
            }
        }
    }

    override fun onDestroyView() {
        // Child fragments, such as the dialogs opened below, are removed before the view is torn
        // down. Each removal is committed in its own transaction.
        childFragmentManager.let { fm ->
            fm.fragments.forEach {
                fm.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val homeViewModel = viewModel
        homeViewModel.uiState.observe(viewLifecycleOwner) {
            // This is recomputed on every UI state emission from selectedTab, not from the emitted
            // state.
            backPressedCallback.isEnabled = homeViewModel.selectedTab.value != HomeViewModel.HomeTab.MAP
        }
        homeViewModel.actionRequests.observe(viewLifecycleOwner, ::handleActionRequest)
        // Made with the home's view, the home's referral code part redeems a code a link stored.
        referralCodeViewModel
        rideFlow.state.observe(viewLifecycleOwner, homeViewModel::onRideState)
        onboardingManager.stateLiveData.observe(viewLifecycleOwner, homeViewModel::onOnboardingNotification)

        sheetViewModel.actionRequests.observe(viewLifecycleOwner, ::handleActionRequest)
        // The card's view effects and the reaction game's end, as the tree's VehicleBoundFragment hands them on
        // (ViewEffectHandler, GameIsCompletedListener).
        cardViewModel.effectLiveData.observe(viewLifecycleOwner, ::handleCardEffect)
        // Each step's answer is taken once (set back to null, as the tree's card sets the game's back to false), so a
        // recreated view gets no stale one: a kept game or selfie result released the next start's step unplayed.
        navigationHelper.observeResult<Boolean?>(this, "game_is_completed") { passed ->
            if (passed != null) {
                navigationHelper.setResult<Boolean?>(this, "game_is_completed", null)
                cardViewModel.onGameCompleted(passed)
            }
        }
        navigationHelper.observeResult<Boolean?>(this, "photo_taken") { taken ->
            if (taken != null) {
                navigationHelper.setResult<Boolean?>(this, "photo_taken", null)
                cardViewModel.onHelmetSelfieTaken(taken)
            }
        }
        navigationHelper.observeResult<Boolean?>(this, "isConfirmationChecked") { confirmed ->
            if (confirmed != null) {
                navigationHelper.setResult<Boolean?>(this, "isConfirmationChecked", null)
                cardViewModel.onChildSeatConfirmation(confirmed)
            }
        }

        // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed and
        // added again when it is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        viewModel.let {
            // Every view creation gets a new session id, so a recreated view counts as a new
            // screen session.
            it.screenSessionId.value = UUID.randomUUID()

            // A ride sheet requested while the view was gone is shown once the view is back
            if (it.pendingRideSheet) {
                // The flag is cleared before posting, so the deferred request is replayed only
                // once.
                it.pendingRideSheet = false
                it.mutableActionRequests.value = HomeViewModel.ActionRequest.ShowRideSheet
            }
        }

        sheetViewModel.let {
            it.screenSessionId.value = UUID.randomUUID()

            // The sheet view model gets the same deferral, and the request is posted to its own
            // action stream.
            if (it.pendingRideSheet) {
                it.pendingRideSheet = false
                it.mutableActionRequests.value = HomeViewModel.ActionRequest.ShowRideSheet
            }
        }

        // The flag is read once per view creation. A change takes effect only after the view is
        // recreated.
        if (featuresRegistry.voucherResults().asBoolean()) {
            navigationHelper.observeResult<Int>(this, "returned_from") { result ->
                viewModel.onReturnedFrom(result)
            }

            navigationHelper.observeResult<Any?>(this, "voucher_changed") {
                viewModel.onVoucherChanged()
            }
        }
    }

    /**
     * The branches yield different types (Boolean from navigate, Unit, the back stack result). The
     * observers ignore the value.
     */
    private fun handleActionRequest(request: HomeViewModel.ActionRequest): Any? = viewModel.run {
        when (request) {
            HomeViewModel.ActionRequest.OpenScooterSheet -> navigate(R.id.action_scooter_bottom_sheet)
            is HomeViewModel.ActionRequest.ShowOnboardingNotification -> when (val notification = request.notification) {
                is OnboardingNotification.VoiOnboarding -> navigate(
                    R.id.action_show_onboarding_dialog,
                    bundleOf("onboarding_type" to notification.type),
                )
                is OnboardingNotification.ParkingPhotoNotification -> navigate(
                    R.id.action_show_terms_conditions_dialog,
                    bundleOf("parking_photo_notification" to notification),
                )
                is OnboardingNotification.TwinRideWarning -> navigate(
                    R.id.action_show_twin_ride_warning_dialog,
                    bundleOf("twin_ride_warning" to notification),
                )
                OnboardingNotification.Dismissed -> navigate(R.id.action_close_onboarding_notification)
            }
            HomeViewModel.ActionRequest.ShowFreeCoupons -> navigate(R.id.action_show_free_coupons_dialog)
            is HomeViewModel.ActionRequest.ShowOnboarding -> navigate(
                R.id.action_show_onboarding_dialog,
                bundleOf("onboarding_type" to request.type),
            )
            HomeViewModel.ActionRequest.ShowCredits -> navigate(R.id.action_show_credits_dialog)
            HomeViewModel.ActionRequest.AddPaymentMethod -> navigate(
                R.id.action_show_payment_add_dialog,
                bundleOf("io.bratavo.payment_add_only" to true),
            )
            HomeViewModel.ActionRequest.ReportIssue -> navigate(R.id.action_report_issue)
            HomeViewModel.ActionRequest.ShowRideSheet -> {
                if (featuresRegistry.newRideSheet().asBoolean()) {
                    navigate(R.id.action_show_ride_bottom_sheet)
                } else {
                    navigate(R.id.action_show_ride_sheet_in_trip)
                }
                Unit
            }
            HomeViewModel.ActionRequest.ShowUnknownOperatorDialog -> showAlertDialog(
                title = getString(R.string.map_fallback_dialog_unknown_operator),
                message = getString(R.string.map_fallback_dialog_unknown_operator_body),
                positiveButtonText = getString(R.string.map_fallback_dialog_unknown_operator_ok),
                onPositiveButtonClick = { viewModel.onUnknownOperatorDialogConfirmed() },
            )
            HomeViewModel.ActionRequest.ShowValidRide -> navigate(R.id.action_show_valid_ride_dialog)
            // Nothing happens while backStack is null.
            HomeViewModel.ActionRequest.OpenScan -> backStack?.add(HomeNavKey.Scan)
            HomeViewModel.ActionRequest.ShowConfirmationDialog -> showAlertDialog(
                title = getString(2132017269),
                message = getString(2132017268),
                positiveButtonText = getString(2132017270),
                onPositiveButtonClick = { viewModel.onConfirmationDialogAccepted() },
                negativeButtonText = getString(2132020716),
            )
            is HomeViewModel.ActionRequest.KeepScreenOn -> {
                // The flag is set on the activity window. It stays in effect until a KeepScreenOn
                // request with enabled false clears it.
                val window = requireActivity().window
                if (request.enabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            HomeViewModel.ActionRequest.ShowObvaDor -> navigate(R.id.action_show_free_rides_dialog)
            HomeViewModel.ActionRequest.OpenSearch -> backStack?.add(HomeNavKey.Search)
            HomeViewModel.ActionRequest.ShowFreeVouchers -> navigate(R.id.action_show_free_vouchers_dialog)
            // This is skipped when the fragment is not attached to an activity.
            HomeViewModel.ActionRequest.RequestPrecheck -> activity?.let { precheckTokenManager.startFetchingToken(it) }
            HomeViewModel.ActionRequest.OpenGroupRides -> navigate(R.id.nav_group_ride_list)
            HomeViewModel.ActionRequest.OpenGroupRidesTerms -> navigate(R.id.inviteToRideForConsentFragment)
            is HomeViewModel.ActionRequest.OpenOffboarding -> navigate(R.id.offboardingFragment, bundleOf("ended_rentals" to ArrayList(request.endedRentals)))
        }
    }

    /**
     * The card's start effects whose screens stand in the build: the helmet reaction game (0x7f0a0066, opened as the
     * group rides screen opens it), the helmet selfie (0x7f0a0081, the photo screen, as the tree's other card handler
     * callbacks.DispatchingFunction1 opens it), the cable lock info (that handler's InfoWithOptOutDialog), toasts, and
     * refusals shown as the home's other dialogs, the child seat safety confirmation (ChildSeatSafetyConfirmationFragment,
     * at our destination id) and the pre-authorization payment (0x7f0a008b, the 3-D Secure screen, with that handler's
     * arguments; a carrier billing one on the PIN sheet, as RideEventNavigationHandler opens it).
     */
    private fun handleCardEffect(effect: VehicleBoundViewModel.ViewEffect): Any? = when (effect) {
        is VehicleBoundViewModel.ViewEffect.NavigateToReactionGame -> navigate(
            R.id.id_7f0a0066,
            bundleOf("game_params" to effect.gameParams, "game_id" to effect.sessionId, "zone_id" to effect.zoneId),
        )
        VehicleBoundViewModel.ViewEffect.ShowChildSeatConfirmation -> navigate(R.id.childSeatSafetyConfirmationFragment)
        is VehicleBoundViewModel.ViewEffect.NavigateToHelmetSelfie -> navigate(
            R.id.id_7f0a0081,
            bundleOf(
                "allow_skip" to true, "ui_mode" to io.bratavo.voi.photocapture.PhotoCaptureFragment.UiMode.HELMET_SELFIE,
                "upload_url" to effect.uploadUrl, "capturing_session_id" to effect.sessionId,
            ),
        )
        is VehicleBoundViewModel.ViewEffect.NavigateToPreAuthorizationPayment -> navigate(
            R.id.id_7f0a008b,
            bundleOf("hide_back_action_button" to true, "request_id" to effect.requestId),
        )
        VehicleBoundViewModel.ViewEffect.PelsanixPaymentStarted -> navigate(R.id.pelsanixVerificationSheet)
        // The cable lock info, as the tree's other card shows it (callbacks.DispatchingFunction1); it comes with the
        // started ride, whose screen replaces this one, so it is shown beside the screens rather than in this one.
        VehicleBoundViewModel.ViewEffect.ShowCableLockInfo -> io.bratavo.voi.ride.InfoWithOptOutDialog().apply {
            arguments = bundleOf("subject" to io.bratavo.voi.ride.InfoWithOptOutViewModel.Subject.SECURE_LOCK)
        }.show(parentFragmentManager, null)
        is VehicleBoundViewModel.ViewEffect.ShowToast -> android.widget.Toast.makeText(requireContext(), effect.message, android.widget.Toast.LENGTH_LONG).show()
        VehicleBoundViewModel.ViewEffect.UserBlocked, VehicleBoundViewModel.ViewEffect.VehicleNotAvailable,
        VehicleBoundViewModel.ViewEffect.PaymentIssue, VehicleBoundViewModel.ViewEffect.PricePromiseTokenExpired,
        VehicleBoundViewModel.ViewEffect.NoLocation, is VehicleBoundViewModel.ViewEffect.ShowGeneralError -> showAlertDialog(
            title = getString(R.string.generic_error_alert_title),
            message = (effect as? VehicleBoundViewModel.ViewEffect.ShowGeneralError)?.error?.message ?: getString(R.string.generic_error_message),
            positiveButtonText = getString(R.string.ok),
        )
        else -> null
    }

    /** The app-wide scan request (MainActivity's routing of NavigateToScan): the home opens its scanner. */
    fun openScan() {
        viewModel.mutableActionRequests.value = HomeViewModel.ActionRequest.OpenScan
    }

    /**
     * Any instance already shown under this tag is dismissed first, so repeated clicks leave a
     * single dialog.
     */
    private fun showMapPreferences() {
        (childFragmentManager.findFragmentByTag("MapPreferencesDialog") as? DialogFragment)?.dismiss()
        MapPreferencesFragment().show(childFragmentManager, "MapPreferencesDialog")
    }

    private fun showVehiclesFilter() {
        (childFragmentManager.findFragmentByTag("VEHICLES_FILTER") as? DialogFragment)?.dismiss()
        VehiclesFilterDialog().show(childFragmentManager, "VEHICLES_FILTER")
    }

    /**
     * Declared inside the fragment so it can reach navigationHelper. Inside viewModel.run it
     * resolves with this fragment as the receiver.
     */
    fun Fragment.navigate(
        @IdRes destinationId: Int,
        args: Bundle? = null,
    ): Boolean = navigationHelper.navigateToFragment(this, destinationId, args)
}

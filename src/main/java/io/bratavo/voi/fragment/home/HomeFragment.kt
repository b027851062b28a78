/*
 * Runs the home screen. It hosts the views of several child fragments and fades each one in or out
 * according to the current HomeState and values read from the activity-scoped HomeViewModel.
 * onViewCreated must run first: it captures those child views and registers the observers that
 * call applyState, which reads the captured views. Starting a ride goes from the ride button or a
 * pending deep link through startRide, which checks location and then city rules, and then through
 * continueToScan, which either asks for a payment method or opens the scanner.
 */
package io.bratavo.voi.fragment.home

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import dagger.android.support.AndroidSupportInjection
import io.bratavo.voi.MainActivity
import io.bratavo.voi.R
import io.bratavo.voi.ServiceLocator
import io.bratavo.voi.deeplink.DeepLinkManager
import io.bratavo.voi.dialog.ActionDialog
import io.bratavo.voi.dialog.ActionDialogListener
import io.bratavo.voi.location.LocationSituationResolver
import io.bratavo.voi.parking.ParkingRulesViewModel
import io.bratavo.voi.repository.UserInfoRepository
import io.bratavo.voi.ride.StartedRideStatus
import io.bratavo.voi.service.AnalyticsEvents
import io.bratavo.voi.service.AuthService
import io.bratavo.voi.state.HomeState
import io.bratavo.voi.viewmodel.HomeViewModel
import javax.inject.Inject

class HomeFragment : Fragment() {

    /**
     * Each of these views is assigned in onViewCreated and read by applyState, so reading one
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var parkingRulesView: View
    private lateinit var topCardView: View
    private lateinit var offboardingView: View
    private lateinit var incentivizedParkingZoneView: View
    private lateinit var rideButton: View
    private lateinit var scooterInfoView: View
    private lateinit var rideSessionView: View
    private lateinit var rideSummaryView: View
    private lateinit var lockConfirmationView: View
    private lateinit var markMissingView: View
    private lateinit var appRatePositiveView: View
    private lateinit var versionUpdateView: View

    /**
     * Kept so that a dialog still on screen is dismissed before a new one replaces it.
     */
    private var addPaymentDialog: ActionDialog? = null
    /**
     * Set when the dialog is requested before the view reaches STARTED, then cleared and acted on
     * in the next onResume.
     */
    private var showPaymentDialogOnResume = false

    /**
     * Copied from viewModel.cityId by an observer registered in onViewCreated and null until then;
     * startRide compares it against a fixed set of ids.
     */
    private var cityId: String? = null

    @Inject
    lateinit var locationSituationResolver: LocationSituationResolver
    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    /**
     * Scoped to the hosting activity, so the instance outlives this fragment's view, and any
     * fragment of that activity asking for HomeViewModel gets the same one.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    /**
     * These are lazy because requireContext only works while the fragment is attached, so the
     * first access must happen after onAttach.
     */
    private val analytics by lazy { ServiceLocator.getInstance(requireContext()).analyticsService }
    private val braze by lazy { ServiceLocator.getInstance(requireContext()).brazeService }
    private val auth: AuthService by lazy { ServiceLocator.getInstance(requireContext()).authService }
    private val logary by lazy { ServiceLocator.getInstance(requireContext()).logaryService }
    private val cityRules by lazy { ServiceLocator.getInstance(requireContext()).cityRulesService }

    override fun onAttach(context: Context) {
        // Fills the @Inject fields before super.onAttach, so they are set before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Shows the payment dialog that was requested while the view was not yet started, and
        // clears the flag first so it is shown only once.
        if (showPaymentDialogOnResume) {
            showPaymentDialogOnResume = false
            showAddPaymentDialog()
        }

        // versionName may be null, and the result is compared with true so that a null answer
        // counts as no update.
        if (requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName.let(viewModel::isNewVersionAvailable) == true) {
            viewModel.showVersionUpdate.b(true)
        }

        viewModel.refresh()

        // When resuming the app, check if user still has the location permission, if not take him there to grant back the permission
        if (!locationSituationResolver.isLocationAvailable()) findNavController().navigate(R.id.action_homeFragment_to_locationPermissionFragment)
    }

    override fun onPause() {
        super.onPause()

        // The job is cancelled on every pause, and onResume calls viewModel.refresh again.
        viewModel.job.cancel()
    }

    override fun onStart() {
        super.onStart()

        // If the reported status is a started ride, the host activity is told. The safe cast means
        // nothing happens when the host is not MainActivity.
        viewModel.rideStatus().success {
            if (it is StartedRideStatus) {
                val activity = activity as? MainActivity
                activity?.onRideStarted(requireContext())
            }
        }
        // The pending deep-link action is cleared before acting on it, so it is consumed once even
        // when isRideAllowed refuses the ride.
        if (DeepLinkManager.getInstance().pendingAction.isNotEmpty()) {
            DeepLinkManager.getInstance().pendingAction = ""
            if (isRideAllowed()) startRide()
        }

        logary.log(HomeFragment::class.java.simpleName, "open_map")

        // Resumes a scan that was requested earlier, then calls b(false) on pendingScan.
        if (viewModel.pendingScan.a() == true) {
            continueToScan()
            viewModel.pendingScan.b(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.apply {
            // A tap logs the event to both analytics and the logary service, then goes through the
            // same startRide checks as a deep link.
            rideButton = findViewById<View>(R.id.rideButton).apply {
                setOnClickListener {
                    AnalyticsEvents.pressedStartRide()
                    analytics.trackEvent("pressed_start_ride")
                    logary.log(this@HomeFragment.javaClass.simpleName, "tap_scan_ride")
                    startRide()
                }
            }
            // The double-bang makes a missing child fragment, or a child without a view, fail here
            // with NullPointerException. Every captured view starts out GONE until applyState
            // decides.
            scooterInfoView = childFragmentManager.findFragmentById(R.id.scooterInfoFragment)!!.view!!.apply {
                visibility = View.GONE
            }
            rideSessionView = childFragmentManager.findFragmentById(R.id.rideSessionFragment)!!.view!!.apply {
                visibility = View.GONE
            }
            rideSummaryView = childFragmentManager.findFragmentById(R.id.rideSummaryFragment)!!.view!!.apply {
                visibility = View.GONE
            }
            markMissingView = childFragmentManager.findFragmentById(R.id.markMissingConfirmationFragment)!!.view!!.apply {
                visibility = View.GONE
            }
            lockConfirmationView = childFragmentManager.findFragmentById(R.id.lockRideConfirmationFragment)!!.view!!.apply {
                visibility = View.GONE
            }
            versionUpdateView = childFragmentManager.findFragmentById(R.id.versionAvailableFragment)!!.view!!.apply {
                visibility = View.GONE
            }
            appRatePositiveView = childFragmentManager.findFragmentById(R.id.positiveAppRateFragment)!!.view!!.apply {
                visibility = View.GONE
            }

            // The remaining child views are only set up when the parking rules fragment is present
            childFragmentManager.findFragmentById(R.id.parkingRulesFragment)?.view?.let { parkingRulesFragmentView ->
                parkingRulesView = parkingRulesFragmentView.apply {
                    visibility = View.GONE
                }

                // These use safe calls, so if one of these fragments is absent its lateinit field
                // stays unassigned.
                childFragmentManager.findFragmentById(R.id.offboardingFragment)?.view?.apply {
                    offboardingView = this
                    visibility = View.GONE
                }
                childFragmentManager.findFragmentById(R.id.IncentivizedParkingZone)?.view?.apply {
                    incentivizedParkingZoneView = this
                    visibility = View.GONE
                }

                childFragmentManager.findFragmentById(R.id.topCardFragment)?.view?.apply {
                    topCardView = this
                    visibility = View.GONE
                }

                findViewById<Button>(R.id.addPaymentMethodMsgView).setOnClickListener {
                    findNavController().navigate(R.id.action_homeFragment_to_paymentTypeSelectionFragment)
                }
            }
        }

        // Every new home state redraws all the child views through applyState.
        viewModel.homeState.a(viewLifecycleOwner) { applyState(it) }

        (viewModel.parkingRulesViewModel as ParkingRulesViewModel).rulesState.a(viewLifecycleOwner) {
            // applyState reads parking-rule data, so a rules change redraws using the current home
            // state. Nothing is redrawn while the home state is still null.
            viewModel.homeState.a()?.let { state -> applyState(state) }
        }
        viewModel.cityId.a(viewLifecycleOwner) { cityId = it }

        // Registers this screen for the "scan" deep link, which onStart later consumes through
        // pendingAction.
        DeepLinkManager.getInstance().register(requireContext(), "scan")
        // Identifies the current user to the service held in braze, using the stored auth token
        // and auth.userId().
        braze.changeUser(auth.database.getString("user_auth_token", ""), auth.userId())
    }

    /**
     * A ride may start only with no current ride, no reservation, and a state outside the four
     * listed. For example, in RIDE_SUMMARY this returns false, which also hides the ride button in
     * applyState.
     */
    private fun isRideAllowed(): Boolean = viewModel.currentRide.a() == null &&
        viewModel.reservation.a() == null &&
        viewModel.homeState.a() !in listOf(HomeState.APP_RATE_POSITIVE, HomeState.OFFBOARDING, HomeState.RIDE_SUMMARY, HomeState.NO_INTERNET)

    private fun showAddPaymentDialog() {
        // If the view is not started yet, the dialog is shown from onResume instead.
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            showPaymentDialogOnResume = true
            return
        }

        // Only reached once the view is at least STARTED, so these events are tracked when the
        // dialog is actually shown.
        AnalyticsEvents.showAddPaymentDialog()
        analytics.trackEvent("show_add_payment_dialog")

        val title = getString(2131886134)
        val message = getString(2131886132)
        val addPaymentText = getString(R.string.add_payment_method)
        val laterText = getString(R.string.payment_method_add_later)

        // Dismissing the earlier instance keeps at most one of these dialogs open.
        addPaymentDialog?.dismiss()
        addPaymentDialog = ActionDialog().apply {
            this.title = title
            this.message = message
            positiveButtonText = addPaymentText
            negativeButtonText = laterText
        }
        addPaymentDialog?.show(childFragmentManager, "")
        // The listener is attached after show and overrides only the positive click, which opens
        // payment type selection.
        addPaymentDialog?.listener = object : ActionDialogListener {
            override fun onPositiveButtonClick() {
                AnalyticsEvents.showAddPaymentScreen()
                analytics.trackEvent("show_add_payment_screen")

                findNavController().navigate(R.id.action_homeFragment_to_paymentTypeSelectionFragment)
            }
        }
    }

    /**
     * The checks run in order: location, then city rules, then the payment check inside
     * continueToScan. Each earlier step that navigates away returns, so later steps are skipped.
     */
    private fun startRide() {
        // Location has to be available before scanning.
        if (!locationSituationResolver.isLocationAvailable()) {
            findNavController().navigate(R.id.action_homeFragment_to_locationPermissionFragment)
            return
        }

        // Each listed id opens its own rules destination and returns without scanning. Any other
        // value, including null, falls through to continueToScan.
        when (cityId) {
            "2" -> {
                AnalyticsEvents.showCitySpecificRules()
                analytics.trackEvent("show_city_specific_rules")
                findNavController().navigate(R.id.action_homeFragment_to_cityRulesFragment)
                return
            }
            "12" -> {
                AnalyticsEvents.showCitySpecificRules()
                analytics.trackEvent("show_city_specific_rules")
                findNavController().navigate(R.id.action_homeFragment_to_copenhagenCityRules)
                return
            }
            "59" -> {
                AnalyticsEvents.showCitySpecificRules()
                analytics.trackEvent("show_city_specific_rules")
                findNavController().navigate(R.id.action_homeFragment_to_aarhusCityRules)
                return
            }
        }

        continueToScan()
    }

    private fun continueToScan() {
        // Only an explicit false opens the payment dialog. True or null goes straight to the
        // scanner.
        val showPaymentDialog = userInfoRepository.hasPaymentMethod.a() == false
        if (showPaymentDialog) {
            showAddPaymentDialog()
        } else { // Launch Scanner
            AnalyticsEvents.startQrCodeScan()
            analytics.trackEvent("start_qrcode_scan")
            // showPaymentDialog is false in this branch, so home itself is kept and only
            // destinations above it are popped before the scanner opens.
            findNavController().popBackStack(R.id.homeFragment, showPaymentDialog)
            findNavController().navigate(R.id.action_homeFragment_to_scannerFragment)
        }
    }

    /**
     * Showing makes the view VISIBLE first so the fade-in can be seen. Hiding fades alpha to 0,
     * and FadeOutEndListener sets GONE once the fraction reaches 1. Both fades take 300 ms.
     */
    private fun animateVisibility(view: View, visible: Boolean) {
        if (visible) {
            view.visibility = View.VISIBLE
            // With a single value the animator starts from the current alpha. setAutoCancel
            // cancels any running alpha animator on the same view, so quick toggles do not fight
            // each other.
            with(ObjectAnimator.ofFloat(view, "alpha", 1f)) {
                duration = 300
                setAutoCancel(true)
                start()
            }
        } else {
            with(ObjectAnimator.ofFloat(view, "alpha", 0f)) {
                addUpdateListener(FadeOutEndListener(view))
                duration = 300
                setAutoCancel(true)
                start()
            }
        }
    }

    companion object {
        /**
         * Recomputes every child view on each call. For example, NO_INTERNET hides the scooter
         * info, parking rules, top card and incentivized zone even when their data is present.
         */
        private fun HomeFragment.applyState(state: HomeState) {
            animateVisibility(requireView().findViewById(R.id.noInternetView), state == HomeState.NO_INTERNET)
            animateVisibility(requireView().findViewById(R.id.addPaymentMethodMsgView), state == HomeState.NO_PAYMENT_METHOD)
            animateVisibility(scooterInfoView, state != HomeState.NO_INTERNET && viewModel.selectedScooter.a() != null)
            animateVisibility(requireView().findViewById(R.id.scooterAvailabilityMsgView), state == HomeState.ZZZ)
            animateVisibility(markMissingView, state == HomeState.MARK_MISSING)
            animateVisibility(versionUpdateView, state == HomeState.VERSION_UPDATE)
            animateVisibility(lockConfirmationView, viewModel.showLockConfirmation.a() == true)
            // The ride session is shown for a current ride, a reservation or loading, but never
            // together with the lock confirmation. For example, a current ride with
            // showLockConfirmation true shows only the lock confirmation.
            animateVisibility(rideSessionView, viewModel.showLockConfirmation.a() != true && (viewModel.currentRide.a() != null || viewModel.reservation.a() != null || viewModel.rideLoading.a() == true))
            animateVisibility(rideSummaryView, state == HomeState.RIDE_SUMMARY || state == HomeState.OFFBOARDING)
            animateVisibility(appRatePositiveView, state == HomeState.APP_RATE_POSITIVE)
            animateVisibility(rideButton, isRideAllowed())
            animateVisibility(parkingRulesView, state != HomeState.NO_INTERNET && viewModel.parkingRules.a() != null)
            animateVisibility(topCardView, state != HomeState.NO_INTERNET && viewModel.topCard.a() != null)
            // The offboarding view switches at once with no fade, unlike the others.
            offboardingView.visibility = if (state == HomeState.OFFBOARDING) View.VISIBLE else View.GONE
            animateVisibility(incentivizedParkingZoneView, state != HomeState.NO_INTERNET && viewModel.incentivizedParkingZone.a() != null)

            // This runs on every applyState call in RIDE_SUMMARY, including redraws caused by
            // rules changes, so the event can be tracked more than once per summary.
            if (state == HomeState.RIDE_SUMMARY) {
                AnalyticsEvents.showRideReceiptScreen()
                analytics.trackEvent("show_ride_receipt_screen")
            }
        }
    }
}

package io.bratavo.voi.help

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.dispatch4.AppHelpers
import app.webview3.WebDestination
import io.bratavo.voi.R
import io.bratavo.voi.help.HelpViewModel.NavigationEvent
import io.bratavo.voi.web.WebViewFragment

/** The help menu (HelpContent) with the entries [viewModel]'s state enables; a tap goes to its onSubmenuItemClick, a safety entry to the safety center. */
@Composable
fun HelpSubmenuContent(viewModel: HelpViewModel) {
    val state = viewModel.stateLiveData.observeAsState(HelpViewModel.State()).value
    HelpContent(
        showEmergencySettings = state.safetyCentre, showRideSafeAcademy = true, showReportAccident = state.shouldIncludeAccidentReporting,
        showShareTrip = state.safetyCentre, showEbikeGuide = state.zoneSupportsEbikes, showScooterFaq = state.shouldIncludeScooterFAQ,
        showParkingGuide = state.shouldShowParkingGuide, showScooterGuide = state.zoneSupportsScooters, showEmergencyParking = state.emergencyParking,
        onSubmenuSelected = { type ->
            type.item?.let(viewModel::onSubmenuItemClick) ?: type.dialog?.let { viewModel.state.value = NavigationEvent.OpenTalviViaDialog(it) }
        },
    )
}

/**
 * Opens what a help menu event names: support chat in the web view, the safety and ride-safe pages outside,
 * the parking guide, the FAQ, the accident report, and the onboarding guides' pager.
 */
class HelpSubmenuObserver(private val fragment: HelpSubmenuFragment) : Observer<NavigationEvent?> {
    override fun onChanged(value: NavigationEvent?) {
        when (value) {
            NavigationEvent.ContactSupport -> fragment.navigationHelper.navigateToFragment(
                fragment, R.id.webViewFragment, WebViewFragment.createArguments(WebDestination.HELP_CHATBOT))
            is NavigationEvent.NavigateToSafetyContents -> AppHelpers.openUriOrFallback(Uri.parse(value.url), fragment.requireContext(), null)
            is NavigationEvent.NavigateToTrafficSchool -> AppHelpers.openUriOrFallback(Uri.parse(value.url), fragment.requireContext(), null)
            NavigationEvent.ParkingGuide -> fragment.navigationHelper.navigateToFragment(fragment, R.id.id_7f0a007d, null)
            NavigationEvent.ScooterFaq -> fragment.navigationHelper.navigateToFragment(fragment, R.id.faqMenuFragment, null)
            NavigationEvent.ReportAccident -> fragment.navigationHelper.navigateToFragment(fragment, R.id.accidentReportingFragment, null)
            // The safety center on the dialog of the entry (the tree's help screen's OpenTalviViaDialog).
            is NavigationEvent.OpenTalviViaDialog -> fragment.navigationHelper.navigateToFragment(
                fragment, R.id.action_to_safety_center_dialog, bundleOf("safety_center_dialog_type" to value.dialogType))
            // The guides open the onboarding pager on their type, as the tree's help tab does (SwitchLambda case 0).
            is NavigationEvent.NavigateToVoiOnboarding -> fragment.navigationHelper.navigateToFragment(
                fragment, R.id.action_to_onboarding, bundleOf("onboarding_type" to value.type))
            else -> {}
        }
    }
}

/*
 * Shows the help menu as a Compose view whose entries are switched on by flags from a
 * HelpViewModel shared with the parent fragment, and turns that view model's navigation events
 * into NavigationHelper calls. A tap goes to the view model through onHelpItemClick. The view
 * model answers by posting a NavEvent, and the observer set up in onViewCreated routes each event
 * type to one navigation call. The view model and navigationHelper are the only state this
 * fragment holds.
 */
package io.bratavo.voi.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import compose.rememberLiveState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class HelpBottomBarFragment : Hilt_HelpBottomBarFragment() {

    /**
     * ownerProducer returns the parent fragment, so this fragment gets the parent's HelpViewModel
     * instance instead of its own. requireParentFragment throws IllegalStateException if this
     * fragment is not nested inside another fragment.
     */
    private val viewModel by viewModels<HelpViewModel>(ownerProducer = { requireParentFragment() })

    @Inject lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {

            val viewState by viewModel.state.rememberLiveState()

            HelpMenu(
                showRideHelp = viewState.showRideHelp,
                showPaymentHelp = viewState.showPaymentHelp,
                showSupportHelp = viewState.showSupportHelp,
                showAccountHelp = viewState.showAccountHelp,
                showSafetyHelp = viewState.showSafetyHelp,
                showContactHelp = viewState.showContact,
                showFAQHelp = viewState.showFaq,
                showLegalHelp = viewState.showLegal,
                showDeleteAccount = viewState.showHelpMenuItem,
            ) {
                // The click only reports the chosen item; any navigation it causes arrives later
                // through navigationEvents.
                viewModel.onHelpItemClick(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer that would navigate twice for one event.
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            when (it) {
                is NavEvent.ShowRideHelp ->
                    navigationHelper.navigateAppId(
                        id = it.id,
                        screenType = it.screenType,
                        analyticsSource = AnalyticsSource.HELP,
                        showFreeRideRewardUseBtn = it.showFreeRideRewardUseBtn
                    )
                is NavEvent.ShowChatWithLink ->
                    navigationHelper.navigateChatWithLink(it.accountLink)
                is NavEvent.ShowCarInspection ->
                    navigationHelper.navigateCarInspection(it.carReportId)
                is NavEvent.ShowFAQ ->
                    navigationHelper.navigateFAQ()
                is NavEvent.ShowHelpMenu ->
                    navigationHelper.navigateHelpMenu()
                is NavEvent.DeleteAccount ->
                    navigationHelper.navigateToDeleteAccount(it.mode)
                is NavEvent.ChatWithBot ->
                    navigationHelper.navigateChatWithBot(it.accountLink)
                is NavEvent.ShowLegal ->
                    navigationHelper.navigateLegal()
                is NavEvent.ShowChat ->
                    navigationHelper.navigateChatHubWithHelp(
                        it.locationResponseEntity,
                        it.fallbackChannelId,
                        false
                    )
                is NavEvent.EdHelp -> {
                    // Only the request type and isEdRequest come from the event; the second and
                    // fourth arguments are passed as null.
                    navigationHelper.navigateEdHelp(
                        it.chatBotRequestType, null,
                        it.isEdRequest, null
                    )
                }
            }
        }
    }
}

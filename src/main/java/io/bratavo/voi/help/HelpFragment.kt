/*
 * Hosts the help screen content in a Compose view under AppTheme and routes the HelpViewModel's
 * navigation events to NavigationHelper. The view model is scoped to this fragment. A child
 * fragment that asks for HelpViewModel with its parent as owner, as HelpBottomBarFragment does,
 * therefore shares this instance and its event stream.
 */
package io.bratavo.voi.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class HelpFragment : Hilt_HelpFragment() {

    /**
     * With the default owner, the view model belongs to this fragment and lives as long as it
     * does, across configuration changes.
     */
    private val viewModel by viewModels<HelpViewModel>()

    @Inject lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(null, null) {
                // The whole view model is handed to the content, unlike HelpBottomBarFragment,
                // which passes only separate flags and a click lambda.
                HelpFragmentContent(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so it ends with the view. Each event type
        // maps to one NavigationHelper call, and ShowChat passes false as the third argument.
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
                is NavEvent.ShowHelpMenu ->
                    navigationHelper.navigateHelpMenu()
                is NavEvent.DeleteAccount ->
                    navigationHelper.navigateToDeleteAccount(it.mode)
                is NavEvent.ChatWithBot ->
                    navigationHelper.navigateChatWithBot(it.accountLink)
                is NavEvent.ShowChat ->
                    navigationHelper.navigateChatHubWithHelp(
                        it.locationResponseEntity,
                        it.fallbackChannelId,
                        false
                    )
                is NavEvent.ShowFAQ ->
                    navigationHelper.navigateFAQ()
                is NavEvent.ShowLegal ->
                    navigationHelper.navigateLegal()
            }
        }
    }
}

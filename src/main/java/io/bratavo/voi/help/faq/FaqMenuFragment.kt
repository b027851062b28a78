package io.bratavo.voi.help.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import analytics.TopicSubscriptionEvent
import app.compose.RideScenario
import app.navigation2.NavigationHelper
import io.bratavo.voi.R
import javax.inject.Inject
import theme.ThemedContent

/**
 * The FAQ topics (FaqMenuContent), written from its callers: the help menu's scooter FAQ entry opens it.
 * A topic's tap and the view model's event do what the tree's lambdas for them do (app.dorlenex.SwitchLambda
 * case 2, app.actions.ActionDispatcher case 5): open the topic's page (FaqInfoPageFragment, 0x7f0a0402).
 */
class FaqMenuFragment : Hilt_FaqMenuFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    val viewModel by viewModels<FaqMenuViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { ThemedContent { FaqMenuContent(this@FaqMenuFragment) } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventsReadOnly.observe(viewLifecycleOwner) { event ->
            when (event) {
                is FaqMenuViewModel.Event.NavigateToFaqTopic ->
                    navigationHelper.navigateToFragment(this, R.id.id_7f0a0402, bundleOf("topic" to event.topic))
                null -> {}
            }
        }
    }

    fun handleResult(topic: RideScenario) {
        viewModel.analyticsEventDispatcher.track(TopicSubscriptionEvent(topic))
        viewModel.events.value = FaqMenuViewModel.Event.NavigateToFaqTopic(topic)
    }
}

/*
 * Hosts the end-ride feedback screen in a ComposeView. The view observes the view model's phase
 * and state LiveData and renders endRideFeedback. Rating, tag, comment, close and submit are wired
 * to the view model; receipt, help and price-collapse are no-ops. When the view is created, the
 * fragment tracks a shown event and routes back presses into a state update. It also observes
 * one-off events, so NavigateHome pops the navigation stack.
 */
package io.bratavo.voi.feedback.endride

import analytics.EventTracker
import analytics.OffboardingShownEvent
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contentcards.BannerPlacementHandler
import app.contentcards.Placement
import dagger.hilt.android.AndroidEntryPoint
import app.flow3.updateValue
import io.bratavo.voi.R
import app.navigation2.NavigationHelper
import theme.ThemedContent
import javax.inject.Inject

@AndroidEntryPoint
class OffboardingFragment : Hilt_OffboardingFragment() {

    @Inject
    internal lateinit var navigationHelper: NavigationHelper

    @Inject
    internal lateinit var eventTracker: EventTracker

    @Inject
    internal lateinit var brazeBannerProvider: BannerPlacementHandler

    internal val viewModel: OffboardingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val context = LocalContext.current
            // Keyed on context, the banner ratio is computed once and recomputed only if the
            // context changes. It feeds the shimmer placeholder size.
            val ratio = remember(context) {
                brazeBannerProvider.getRatio(context, Placement.END_RIDE)
            }
            // With a Unit key the banner event is dispatched once each time this content enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                brazeBannerProvider.dispatchBannerEvent(context, Placement.END_RIDE)
            }
            // These initial values are shown until the LiveData emits, so the first frame is the
            // rating-only phase with an empty default State.
            val phase by viewModel.phase.observeAsState(OffboardingViewModel.FeedbackItem.RatingOnlyFeedback)
            val state by viewModel.state.observeAsState(OffboardingViewModel.State())
            ThemedContent(false) {
                // This version's view model has no receipt, help or fare-breakdown handlers; close leaves as NavigateHome does.
                // The screen reads the Reef tokens (ThemedSurface's locals) as well as the app theme.
                app.ui.theme3.ThemedSurface {
                    endRideFeedback(
                        phase, state.summaries, viewModel::onRideRated, viewModel::onTagSelected, viewModel::onUpdateFeedbackComment,
                        onCloseClick = viewModel::onClose,
                        onSubmitFeedbackClick = viewModel::onSubmit, onSeeReceipt = {}, onGetHelp = {}, shimmerRatio = ratio, onCollapsePriceClicked = {},
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs for every new view, so the event fires again after the view is
        // recreated.
        eventTracker.track(OffboardingShownEvent())

        // The callback is tied to the view lifecycle and is always enabled. It replaces the
        // default back behaviour while the view exists and is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A back press does not navigate directly. onBackPressed derives a new state from
                // the current one, and that state is written back.
                viewModel.state.updateValue { viewModel.onBackPressed(it) }
            }
        })

        // Events are observed with the view lifecycle, so none are handled after the view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                OffboardingEvent.NavigateHome -> navigationHelper.popBackTo(this, R.id.offboardingFragment)
            }
        }
    }

    companion object
}

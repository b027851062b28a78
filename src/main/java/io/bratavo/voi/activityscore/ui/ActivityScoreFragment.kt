/*
 * Hosts the ride history screen in a Hilt-enabled fragment. onCreateView returns a ComposeView
 * that draws RideHistoryContent inside ThemeProvider and gives it two exit callbacks.
 */
package io.bratavo.voi.activityscore.ui

import activityscore.RideHistoryContent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import theme.ThemeProvider

@AndroidEntryPoint
class ActivityScoreFragment : Hilt_ActivityScoreFragment() {
    @Inject
    lateinit var viewModelFactory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ThemeProvider(null, null) {
                // The two callbacks leave the screen in different ways. The first sends a back
                // event through the activity's dispatcher, so any registered back callbacks still
                // run. The second pops the parent manager's back stack directly.
                RideHistoryContent(
                    null,
                    { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    { parentFragmentManager.popBackStack() }
                )
            }
        }
    }

    companion object
}

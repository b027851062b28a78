/*
 * Hosts a Compose location search screen inside a fragment. onCreateView returns a ComposeView
 * that wraps SearchLocationContent in ScreenScaffold and passes it this fragment. onViewCreated
 * then subscribes to the view model's events.
 */
package io.bratavo.voi.directions

import callbacks.FragmentCallback
import theme.ThemeProvider as ScreenScaffold
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.navigation2.NavigationHelper
import javax.inject.Inject

@AndroidEntryPoint
class SearchLocationFragment : Hilt_SearchLocationFragment() {
    /**
     * Created lazily and scoped to this fragment by viewModels(), so it outlives configuration
     * changes.
     */
    internal val viewModel: SearchLocationViewModel by viewModels()

    @Inject lateinit var navigator: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ScreenScaffold(null, null) {
                    SearchLocationContent(this@SearchLocationFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so events
        // never reach a discarded ComposeView.
        viewModel.events.observe(viewLifecycleOwner, FragmentCallback(this, 5))
    }
}

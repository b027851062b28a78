/*
 * Hosts the map preferences UI, written in Compose, inside a Hilt-injected fragment. The fragment
 * owns a ComposeView and hands itself and that view to MapPreferencesContent inside a themed
 * surface.
 */
package io.bratavo.voi.home

import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import app.ui.theme3.ThemedSurface
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class MapPreferencesFragment : Hilt_MapPreferencesFragment() {
    /**
     * Hilt injects these lateinit fields in the fragment's onAttach. Reading them earlier throws.
     */
    @Inject lateinit var preferences: EventTracker
    @Inject lateinit var viewModelFactory: NavigationHelper

    /**
     * Forces the modal style as this fragment's theme.
     */
    override fun getTheme(): Int = R.style.Theme_Voi_Modal

    /**
     * The parent is ignored and nothing is attached. The fragment manager adds the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ThemedSurface {
                // Builds a fresh MapPreferencesContent each time this lambda recomposes, then
                // invokes it as the composable body.
                MapPreferencesContent(this@MapPreferencesFragment, this@apply)()
            }
        }
    }
}

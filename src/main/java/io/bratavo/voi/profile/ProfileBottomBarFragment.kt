/*
 * Shows the profile screen's bottom bar as a Compose view, using the ProfileViewModel owned by the
 * parent fragment. On first composition it computes the banner ratio for the PROFILE placement and
 * starts showProfileBanner once. It then draws ProfileBottomBarSurface with that ratio inside
 * ThemedContent.
 */
package io.bratavo.voi.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.contentcards.BannerPlacementHandler
import app.contentcards.Placement
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import theme.ThemedContent
import app.profile.ProfileViewModel

@AndroidEntryPoint
class ProfileBottomBarFragment : Hilt_ProfileBottomBarFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var brazeBannerProvider: BannerPlacementHandler

    // Shared with the hosting fragment.
    internal val viewModel: ProfileViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = LocalContext.current
                // Keyed on the context, so the ratio is requested again only when the context
                // changes, not on every recomposition.
                val ratio = remember(context) {
                    brazeBannerProvider.getRatio(context, Placement.PROFILE)
                }

                // With a Unit key this runs once per composition, and starts again only when the
                // composition is created anew, such as with a new view.
                LaunchedEffect(Unit) {
                    showProfileBanner(context)
                }

                ThemedContent(false) {
                    ProfileBottomBarSurface(ratio)
                }
            }
        }
    }
}

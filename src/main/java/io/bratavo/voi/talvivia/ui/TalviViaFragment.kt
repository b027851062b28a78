/*
 * Hosts the trip-status UI in a Hilt-injected fragment. onCreateView returns a ComposeView whose
 * content is TalviViaContent wrapped in ThemeProvider, with the fragment passed in so the content
 * can use its navigation controller.
 */
package io.bratavo.voi.talvivia.ui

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
class TalviViaFragment : Hilt_TalviViaFragment() {
    companion object

    // region Injected Properties
    @Inject
    lateinit var navigationHelper: NavigationHelper
    // endregion

    // region Overridden Lifecycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // No ViewCompositionStrategy is set, so the default one applies.
            setContent { ThemeProvider { TalviViaContent(fragment = this@TalviViaFragment) } }
        }
    // endregion
}

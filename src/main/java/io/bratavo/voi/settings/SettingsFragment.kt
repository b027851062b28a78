/*
 * Hosts the settings UI in a Hilt-injected fragment. onCreateView returns a ComposeView whose
 * content is SettingsScaffold wrapped in ThemeProvider. The fragment passes itself down so the
 * composables can reach navigationHelper.
 */
package io.bratavo.voi.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import theme.ThemeProvider

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    // region Injected Properties
    @Inject
    lateinit var navigationHelper: NavigationHelper
    // endregion

    // region Overridden Lifecycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle owner, the fragment's
            // view, rather than on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemeProvider {
                    SettingsScaffold(fragment = this@SettingsFragment)
                }
            }
        }
    // endregion
}

/*
 * Hosts the inbox as a Compose screen built in code rather than inflated from a layout, wrapped in
 * the app theme and a surface. The screen's navigation-menu callback ignores its argument and
 * always follows the action from the inbox to the map fragment. Hilt injection comes through the
 * generated base class.
 */
package io.bratavo.voi.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import inbox.InboxScreen
import io.bratavo.voi.R
import app.ui.tooltip.AppTheme
import app.ui.tooltip.Surface

@AndroidEntryPoint
class InboxFragment : Hilt_InboxFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(null, null) {
                Surface {
                    InboxScreen(
                        null,
                        null,
                        // Remembered per compose view; navigates via the view's NavController.
                        onNavigationMenuClick = remember(this) {
                            { _ ->
                                findNavController().navigate(R.id.action_inboxFragment_to_mapFragment)
                            }
                        }
                    )
                }
            }
        }
    }
}

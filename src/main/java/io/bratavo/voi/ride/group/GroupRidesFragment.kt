package io.bratavo.voi.ride.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

class GroupRidesFragment : Hilt_GroupRidesFragment() {

    /**
     * Must be assigned before onViewCreated reads it; an unassigned lateinit property throws
     * UninitializedPropertyAccessException on access.
     */
    lateinit var navigationHelper: NavigationHelper

    val viewModel: GroupRidesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())
        .apply {
            setContent {
                AppTheme(null, null) {
                    // The label is required, because inside apply a bare this is the ComposeView.
                    GroupRidesContent(themeFragment = { this@GroupRidesFragment })
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results are matched by string key, so each key must equal the one the returning screen
        // sets.
        navigationHelper.observeResult<Boolean>(
            this,
            "isConfirmationChecked"
        ) { confirmationChecked ->
            viewModel.onTCPAccepted(confirmationChecked)
        }
        navigationHelper.observeResult<Boolean>(
            this,
            "game_is_completed"
        ) { gameCompleted ->
            viewModel.onGameCompleted(gameCompleted)
        }
    }
}

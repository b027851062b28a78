/*
 * Shows FastTrackDialog in a Hilt-enabled dialog fragment and passes it the ride id it was opened
 * for. onCreate reads that id from the fragment arguments. onCreateView runs after onCreate in the
 * lifecycle, so the id is already set when the ComposeView gives it to the dialog inside
 * ThemeProvider.
 */
package io.bratavo.voi.activityscore.ui

import app.activityscore.ui.FastTrackDialog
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
class GoToFastTrackDialogFragment : Hilt_GoToFastTrackDialogFragment() {
    @Inject
    lateinit var viewModelFactory: NavigationHelper

    companion object Companion

    var initiatingRideId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stays null when no arguments were set or the key is missing. Callers must store the
        // id under exactly this key.
        initiatingRideId = arguments?.getString("goToFastTrackDialogInitiatedWithRideId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ThemeProvider(null, null) {
                FastTrackDialog(
                    initiatingRideId,
                    onNavigateToFastTrackDialog = { dismiss() },
                    onClose = { parentFragmentManager.popBackStack() }
                )
            }
        }
    }
}

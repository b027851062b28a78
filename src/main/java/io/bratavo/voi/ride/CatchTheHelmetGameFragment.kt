/*
 * Hosts the catch-the-helmet game as a Compose screen. onCreateView renders
 * CatchTheHelmetGameScreen bound to this fragment's view model, and onViewCreated reads the launch
 * arguments and starts the game. The screen's callbacks either pop back with the pass result or
 * open a URL in an external viewer, while back presses go to the view model instead of leaving.
 * startGame runs every time the view is created.
 */
package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import android.content.Intent
import android.net.Uri
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import ride.CatchTheHelmetGameParams
import ride.CatchTheHelmetGameScreen
import ride.CatchTheHelmetGameViewModel
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class CatchTheHelmetGameFragment : Hilt_CatchTheHelmetGameFragment() {
    // Typed as the sibling ride fragments type their injected viewModelFactory (SoftMandatoryParkingErrorFragment).
    @Inject lateinit var viewModelFactory: NavigationHelper
    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation within
     * the same fragment.
     */
    private val viewModel: CatchTheHelmetGameViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // The game's end goes back to its opener as the result "game_is_completed" (GroupRidesFragment observes it).
            CatchTheHelmetGameScreen(
                viewModel,
                onCloseWithResult = { passed -> viewModelFactory.popBackWithValue(this@CatchTheHelmetGameFragment, R.id.id_7f0a0066, "game_is_completed", passed) },
                onNavigateToTransportAlternative = { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "game_params" throws here, so the screen cannot run without its configuration.
        val gameParams = arguments?.getParcelable<CatchTheHelmetGameParams>("game_params")
            ?: throw IllegalArgumentException("Game configuration params must be present.")
        // Without a supplied "game_id", each launch gets a fresh random UUID.
        val gameId = arguments?.getString("game_id") ?: UUID.randomUUID().toString()
        // A missing "zone_id" is passed on as an empty string rather than null.
        val zoneId = arguments?.getString("zone_id").orEmpty()
        viewModel.startGame(gameParams, gameId, zoneId)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back press ends the game (as its close button does) instead of popping the fragment.
                    viewModel.dismissGame()
                }
            }
        )
    }

    companion object
}

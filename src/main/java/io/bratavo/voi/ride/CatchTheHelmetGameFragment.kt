package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import di.ViewModelFactory
import ride.CatchTheHelmetGameParams
import ride.CatchTheHelmetViewModel
import helmetgame.MainGameScreen
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class CatchTheHelmetGameFragment : Hilt_CatchTheHelmetGameFragment() {
    @Inject lateinit var viewModelFactory: ViewModelFactory
    private val viewModel: CatchTheHelmetViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            MainGameScreen(
                onGoBack = { result -> viewModel.onGoBack(result) },
                onAddResultsToInterventions = { result -> viewModel.onAddResultsToInterventions(result) }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // game_params is mandatory; without it onViewCreated throws instead of starting a game.
        val gameParams = arguments?.getParcelable<CatchTheHelmetGameParams>("game_params")
            ?: throw IllegalArgumentException("Game configuration params must be present.")
        // A missing game_id becomes a fresh random UUID each time the view is created.
        val gameId = arguments?.getString("game_id") ?: UUID.randomUUID().toString()
        // A missing zone_id becomes an empty string, never null.
        val zoneId = arguments?.getString("zone_id").orEmpty()
        viewModel.startGame(gameParams, gameId, zoneId)
        // Bound to viewLifecycleOwner, so the callback is dropped with the view rather than piling
        // up on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back press sets Exit(false) instead of popping the fragment.
                    viewModel.gameState.value = CatchTheHelmetViewModel.GameState.Exit(false)
                }
            }
        )
    }

    companion object
}

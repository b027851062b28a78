/*
 * Hosts the DorleNex screen in Compose and sets up its fragment-scoped view model from the
 * fragment arguments. On the first view creation, a passed config becomes a completed success
 * state and is tracked for analytics. Without a config, the state goes Idle, then Loading, and a
 * refresh is requested. Back presses go to the view model, and any emitted event pops back to the
 * bound-vehicle destination with a result.
 */
package io.bratavo.voi.dorleNex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import analytics.LocationNamedEvent
import app.navigation2.NavigationHelper
import app.navigation2.Result2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.result.Result2.Success
import app.dorlenex.DorleNexConfig
import io.bratavo.voi.R
import theme.ThemeProvider

@AndroidEntryPoint
class DorleNexFragment : Hilt_DorleNexFragment() {

    @Inject
    lateinit var factory: NavigationHelper

    /**
     * Scoped to this fragment, so the state outlives view recreation and the null check below
     * seeds it once per view model instance.
     */
    internal val viewModel by viewModels<DorleNexViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemeProvider {
                    // DorleNexScreenContent gets this fragment and returns content that is invoked
                    // right away inside the theme.
                    DorleNexScreenContent(fragment = this@DorleNexFragment)()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dorleNexConfig = arguments?.getParcelable<DorleNexConfig>(RIDE_MODE_CONFIG)
        val sessionId = arguments?.getString(SESSION_ID)

        viewModel.state.run {
            // On a recreated view with a retained view model, the state is already set, so
            // arguments are not re-read and analytics is not tracked again.
            if (value == null) {
                val dorleNexConfigFetching = if (dorleNexConfig != null) {
                    Result2.Completed(Success(dorleNexConfig))
                } else {
                    Result2.Idle
                }
                value = DorleNexViewModel.State(dorleNexConfigFetching, sessionId, false, null)
                // Tracked once, at seeding time, even if the config or session id is null.
                viewModel.analyticsEventDispatcher.track(LocationNamedEvent(dorleNexConfig, sessionId))
                // The state was just set to Idle, so its Loading copy differs and the write at the
                // next check goes through before the refresh starts.
                if (dorleNexConfigFetching == Result2.Idle) {
                    // Only publish the loading state when it differs from the current one.
                    val loadingState = value?.copy(dorleNexConfigFetching = Result2.Loading)
                    if (value != loadingState) {
                        value = loadingState
                    }
                    viewModel.onRefreshData()
                }
            }
        }

        // Tied to the view lifecycle and enabled from the start, so every back press goes to the
        // view model until the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )

        // Close pops this screen and hands the bound-vehicle screen its result (the tree's DorleNexLambda case 0).
        viewModel.events.observe(viewLifecycleOwner) { factory.popBackWithValue(this, R.id.dorleNexFragment, "returned_from", R.id.vehicleBoundFragment) }
    }

    companion object {
        /**
         * Argument keys; callers must put the config and session id under these exact strings.
         */
        private const val RIDE_MODE_CONFIG = "ride_mode_config"
        private const val SESSION_ID = "session_id"
    }
}

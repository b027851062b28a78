/*
 * Shows the impact dashboard by rendering the view model's UI state with Compose inside the
 * compose view of an inflated layout. onCreateView inflates the layout, then onViewCreated sets
 * the Compose content and subscribes to the view model's effect stream. The UI shows the Idle
 * state until the live data first emits.
 */
package io.bratavo.voi.impact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.navigation2.NavigationHelper
import app.navigation2.Result2 as UiState
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ComposeBinding as FragmentImpactDashboardBinding
import javax.inject.Inject
import theme.ThemedContent
import viewbinding.viewBinding

@AndroidEntryPoint
class ImpactDashboardFragment : Hilt_ImpactDashboardFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val binding: FragmentImpactDashboardBinding by viewBinding()

    private val viewModel by viewModels<ImpactDashboardViewModel>()

    @Composable
    fun ImpactDashboardContent() {
        // observeAsState recomposes on every emission and supplies Idle before any value arrives.
        showImpactState(
            impactState = viewModel.uiStateLiveData.observeAsState(UiState.Idle).value,
            // The close button goes back to the screen the dashboard was opened from.
            openMenu = { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentImpactDashboardBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle stops layout data-binding updates once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemedContent {
                    ImpactDashboardContent()
                }
            }
        }

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            // ImpactEffectNone, the only effect there is, leads nowhere.
            when (state) {
                // The state can be null, so null is matched alongside the single effect, and both
                // do nothing.
                ImpactDashboardViewModel.ImpactEffect.ImpactEffectNone, null -> Unit
            }
        }
    }
}

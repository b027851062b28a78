/*
 * Renders the soft mandatory parking error screen as Compose content inside a fragment and reacts
 * to one-off effects from a RideDestinationViewModel. The composable gets the fragment itself, and
 * effects return through the view model's effectEvents LiveData: an error shows a snackbar, and a
 * reported-issues event navigates to the parking issue screen with its three arguments.
 */
package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import app.navigation2.NavigationHelper
import theme.ThemeV2

@AndroidEntryPoint
internal class SoftMandatoryParkingErrorFragment : Hilt_SoftMandatoryParkingErrorFragment() {

    @Inject
    lateinit var viewModelFactory: NavigationHelper

    internal val viewModel by viewModels<RideDestinationViewModel>()
    override fun getTheme(): Int = R.style.AppTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemeV2 {
                    SoftMandatoryParkingErrorComposable(fragment = this@SoftMandatoryParkingErrorFragment)()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner means events arrive only while the view is active, so
        // requireView in the handler has a view to return.
        viewModel.effectEvents.observe(viewLifecycleOwner, ::handleEffectEvent)
    }

    private fun handleEffectEvent(event: ViewModelEffectEvent?) {
        // A null event or any other event type reaches the empty branch and is ignored.
        when (event) {
            is FragmentErrorEvent -> {
                findNavController().showErrorSnackbar(requireView(), event.error)
            }
            is ShowIssuesReported -> {
                findNavController().navigate(
                    SoftMandatoryParkingErrorFragmentDirections.actionSoftMandatoryParkingErrorFragmentToParkingIssueFragment(
                        event.dismissExtendRide,
                        event.branchId,
                        event.qrCode
                    )
                )
            }
            else -> {}
        }
    }
}

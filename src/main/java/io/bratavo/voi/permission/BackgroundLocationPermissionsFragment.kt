/*
 * Shows a Compose screen asking for background location access and keeps the view model's
 * permission state in step with the system grant. The state moves to Granted whenever the
 * permission is found on start, on back press, or after the request result. It moves to Denied
 * only when a result arrives without the grant and no rationale would be shown. An observer passes
 * each state change to a handler along with this fragment.
 */
package io.bratavo.voi.permission

import android.Manifest.permission
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import composeui.ScreenScaffold
import observers.ObserverAdapter
import permissionstate.PermissionStateHandler

@AndroidEntryPoint
class BackgroundLocationPermissionsFragment : Hilt_BackgroundLocationPermissionsFragment() {
    val viewModel: BackgroundLocationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composable receives the fragment itself, not just the view model.
        setContent { ScreenScaffold { BackgroundLocationContent(this@BackgroundLocationPermissionsFragment) } }
    }

    override fun onStart() {
        super.onStart()
        // Re-checks on every start, so a grant made while the fragment was stopped is picked up.
        if (viewModel.hasBackgroundLocation()) {
            val state = viewModel.state
            // newState is derived only from an existing state, so a null state stays null and
            // nothing is set. The inequality check skips the set when the value would not change.
            val newState = state.value?.let {
                BackgroundLocationViewModel.PermissionState(BackgroundLocationViewModel.PermissionAction.Granted)
            }
            if (state.value != newState) state.value = newState
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner, ObserverAdapter(PermissionStateHandler(viewModel, this)))

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Navigation runs before the permission check, so the state can still change as
                // the screen is left.
                viewModel.navigator.onBackPressed()
                if (viewModel.hasBackgroundLocation()) {
                    val state = viewModel.state
                    val newState = state.value?.let {
                        BackgroundLocationViewModel.PermissionState(BackgroundLocationViewModel.PermissionAction.Granted)
                    }
                    if (state.value != newState) state.value = newState
                }
            }
        })
    }

    /**
     * Only the background location request code is handled; any other code falls through without
     * effect.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            ACCESS_BACKGROUND_LOCATION_REQUEST_CODE -> {
                // If the grant is missing and the system would show no rationale, for example
                // after the user chose not to be asked again, the state becomes Denied. If a
                // rationale would still be shown, the state is left as it is.
                val showRationale = shouldShowRequestPermissionRationale(permission.ACCESS_BACKGROUND_LOCATION)
                val state = viewModel.state
                if (viewModel.hasBackgroundLocation()) {
                    val newState = state.value?.let {
                        BackgroundLocationViewModel.PermissionState(BackgroundLocationViewModel.PermissionAction.Granted)
                    }
                    if (state.value != newState) state.value = newState
                } else if (!showRationale) {
                    val newState = state.value?.let {
                        BackgroundLocationViewModel.PermissionState(BackgroundLocationViewModel.PermissionAction.Denied)
                    }
                    if (state.value != newState) state.value = newState
                }
            }
        }
    }

    companion object {
        private const val ACCESS_BACKGROUND_LOCATION_REQUEST_CODE = 1003
    }
}

/*
 * Shows the camera-permission screen bound to CameraPermissionsViewModel and handles the result of
 * the camera permission request. On a result for its own request code, a denial while the state
 * flag userDoesNotWantToSeePermissionDialogAgain is set posts OpenSettingsAction. In every
 * matching case it then refreshes the permissions keeper and pops back to qrScannerFragment.
 * Actions are observed from onViewCreated and passed to onPermissionAction, which sends
 * DismissAction back and OpenSettingsAction to the app settings.
 */
package io.bratavo.voi.permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PermissionBinding
import app.helpers.orFalse
import io.bratavo.voi.R
import io.bratavo.voi.permission.CameraPermissionsViewModel.PermissionAction
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class CameraPermissionsFragment : Hilt_CameraPermissionsFragment() {

    private val viewModel by viewModels<CameraPermissionsViewModel>()

    @Inject lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = PermissionBinding.inflate(inflater, container, false).apply {
        permission = viewModel
        lifecycleOwner = viewLifecycleOwner
    }.root

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // An empty grantResults array makes firstOrNull return null, which is not
            // PERMISSION_GRANTED, so it counts as a denial.
            val isPermissionGranted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            with(viewModel) {
                // With the default State the flag is false, so a denial alone only refreshes and
                // pops back without offering settings.
                if (!isPermissionGranted && state.value?.userDoesNotWantToSeePermissionDialogAgain.orFalse()) {
                    actions.value = PermissionAction.OpenSettingsAction
                }
                // Runs on both grant and denial, and before the pop, so the keeper is refreshed
                // before the fragment leaves.
                cameraPermissionsKeeper.refresh()
                navigationHelper.popBackTo(this@CameraPermissionsFragment, R.id.qrScannerFragment)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.actionEvents.observe(viewLifecycleOwner, this::onPermissionAction)
    }

    private fun onPermissionAction(action: PermissionAction) {
        when (action) {
            PermissionAction.DismissAction -> {
                navigationHelper.navigateBack(this)
            }

            PermissionAction.OpenSettingsAction -> {
                navigationHelper.navigateToAppSettings(this)
            }
        }
    }

    companion object {
        /**
         * Only results carrying this code are handled in onRequestPermissionsResult, and results
         * with any other code are ignored.
         */
        private const val CAMERA_REQUEST_CODE = 57
    }
}

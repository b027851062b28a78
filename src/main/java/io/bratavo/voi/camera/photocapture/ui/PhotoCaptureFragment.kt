/*
 * Hosts two Compose capture screens inside a fragment and sends the user back when camera
 * permission is missing. onCreateView builds a ComposeView whose NavHost starts on the parking
 * photo route and can also show the helmet selfie route, with route strings taken from CaptureType
 * constant names. Each time the fragment resumes, it checks the camera-permission value and
 * navigates back to cameraKeyAttributionFragment unless that value is exactly true.
 */
package io.bratavo.voi.camera.photocapture.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import base.BaseFragment

import io.bratavo.voi.R

import javax.inject.Inject

import app.navigation2.NavigationHelper

import permissions.CameraPermissionsKeeper

import theme.AppTheme

class PhotoCaptureFragment : BaseFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var cameraPermissionsKeeper: CameraPermissionsKeeper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    AppScaffold(bottomBar = { Spacer(Modifier.navigationBarsPadding().imePadding()) }) {
                        // The controller comes from rememberNavController inside this composition,
                        // so moving between the two routes happens within this view.
                        NavHost(
                            navController = rememberNavController(),
                            startDestination = CaptureType.PARKING_PHOTO.name
                        ) {
                            // Only the parking screen receives the fragment itself; the selfie
                            // screen takes no arguments.
                            composable(
                                route = CaptureType.PARKING_PHOTO.name,
                                content = { ParkingPhotoCaptureScreen(this@PhotoCaptureFragment) }
                            )
                            composable(
                                route = CaptureType.HELMET_SELFIE.name,
                                content = { HelmetSelfieCaptureScreen() }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null value, before anything is posted, counts the same as false, and the check repeats
        // on every resume, such as after returning from another screen.
        if (cameraPermissionsKeeper.isCameraPermissionGranted.value != true) {
            navigationHelper.navigateBack(
                fragment = this,
                resId = R.id.cameraKeyAttributionFragment
            )
        }
    }

    /**
     * The constant names double as the NavHost route strings, so renaming one changes its route.
     */
    enum class CaptureType { PARKING_PHOTO, HELMET_SELFIE }
}

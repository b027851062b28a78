package io.bratavo.voi.permission

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation2.NavigationHelper
import app.util.openAppSettings

/*
 * The two navigation calls CameraPermissionsFragment makes on NavigationHelper, which the build's
 * NavigationHelper does not hold; written from that caller.
 */

/** Leaves [fragment]'s screen. */
fun NavigationHelper.navigateBack(fragment: Fragment): Boolean = fragment.findNavController().popBackStack()

/** Opens this app's page in the system settings, where a camera permission denied for good can be granted. */
fun NavigationHelper.navigateToAppSettings(fragment: Fragment) = fragment.requireContext().openAppSettings()

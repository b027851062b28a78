/*
 * Maps action results to analytics labels and permissions to Android manifest permission strings;
 * each when is exhaustive, so adding an enum constant fails compilation until it is mapped.
 */
package permissions

import android.Manifest

fun ActionType.toAnalyticsValue(): String = when(this) {
    ActionType.PermissionRejected -> "denied"
    ActionType.PermissionGranted -> "granted"
    ActionType.SettingsLaunched -> "settings_opened"
}

fun LocationPermissionSource.toManifestPermission(): String = when(this) {
    LocationPermissionSource.RecordAudio -> Manifest.permission.RECORD_AUDIO
    LocationPermissionSource.Camera -> Manifest.permission.CAMERA
    LocationPermissionSource.PreciseLocation -> Manifest.permission.ACCESS_FINE_LOCATION
    LocationPermissionSource.RoughLocation -> Manifest.permission.ACCESS_COARSE_LOCATION
}

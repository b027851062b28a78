package app.compose.wrappers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.talvivia.viewmodel.TalviViaViewModel.TalviViaState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.shouldShowRationale

/**
 * The emergency contact row's tap (ContactPermissionContent): picks a contact when reading
 * contacts is allowed, asks for the permission otherwise, and opens the app's system settings
 * when the rider already answered and Android will no longer ask.
 */
@OptIn(ExperimentalPermissionsApi::class)
class ContactRowClickAction(
    private val permissionGranted: MutableState<Boolean>,
    private val pickContactLauncher: ManagedActivityResultLauncher<Void?, Uri?>,
    private val permissionState: PermissionState,
    private val state: TalviViaState,
    private val context: Context,
    private val permissionRequested: MutableState<Boolean>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() {
        when {
            permissionGranted.value -> pickContactLauncher.launch(null)
            (permissionRequested.value || state.userDecidedFirstTimePermission) && !permissionState.status.shouldShowRationale ->
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            else -> {
                permissionRequested.value = true
                permissionLauncher.launch("android.permission.READ_CONTACTS")
            }
        }
    }
}

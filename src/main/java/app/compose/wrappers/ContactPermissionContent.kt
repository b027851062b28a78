/*
 * Renders one clickable settings row for the emergency contact and hands every value the click
 * needs to a ContactRowClickAction, so the row itself holds no logic. ContactPicker builds all the
 * constructor arguments, including both launchers and the shared permission flags, and invokes the
 * instance at once inside its settings section.
 */
package app.compose.wrappers

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import app.talvivia.viewmodel.TalviViaViewModel.TalviViaState
import app.ui.tooltip.ClickableRow as SettingsClickableRow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * Holds no state of its own; the MutableState fields are created and remembered by ContactPicker,
 * which builds a new instance on each composition.
 */
@OptIn(ExperimentalPermissionsApi::class)
class ContactPermissionContent(
    val title: String,
    val state: TalviViaState,
    val icon: Painter,
    val hasContact: Boolean,
    val permissionGranted: MutableState<Boolean>,
    val pickContactLauncher: ManagedActivityResultLauncher<Void?, Uri?>,
    val permissionState: PermissionState,
    val context: Context,
    val permissionRequested: MutableState<Boolean>,
    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) {
    /**
     * Only title, state, icon and hasContact shape what is shown; the permission state and both
     * launchers pass straight through to the click action.
     */
    @Composable
    operator fun invoke() {
        // The picked phone number is only shown once a contact exists
        val subtitle = if (hasContact) state.emergencyContactPhoneNumber else null
        SettingsClickableRow(
            title = title,
            subtitleText = subtitle,
            iconImage = icon,
            onImageIconClick = ContactRowClickAction(
                permissionGranted,
                pickContactLauncher,
                permissionState,
                state,
                context,
                permissionRequested,
                permissionLauncher,
            ),
        )
    }
}

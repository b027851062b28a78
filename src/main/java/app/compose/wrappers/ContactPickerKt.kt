/*
 * Composes the emergency-contact settings area: ContactPickerSection adds a heading and an
 * empty-state hint around ContactPicker, which owns the permission and picker plumbing.
 * ContactPicker tracks the READ_CONTACTS permission in a remembered flag, registers one launcher
 * for the system contact picker and one for the permission request, and passes both, with the
 * shared flags, to ContactPermissionContent. The picker result goes through PickedContactHandler
 * to onContactPicked, while the permission result goes through PermissionResultHandler, which also
 * receives the picker launcher and the first-decision callback.
 */
package app.compose.wrappers

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.contacts.PickedContactHandler
import app.talvivia.viewmodel.TalviViaViewModel.TalviViaState
import app.settings.SettingsSection
import app.ui.tooltip.AppTheme
import app.ui.theme.Colors
import app.ui.theme.Dimens
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import io.bratavo.voi.R

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ContactPicker(
    state: TalviViaState,
    onContactPicked: (String) -> Unit,
    onDismissed: () -> Unit,
    onFirstTimePermissionDecision: () -> Unit,
) {
    val context = LocalContext.current
    // Seeded from the real permission check only on first composition; later values come from the
    // status sync below.
    val permissionGranted = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // Starts false and is shared by the permission result handler and the row's click action,
    // which both receive the same state object.
    val permissionRequested = remember { mutableStateOf(false) }
    val permissionState = rememberPermissionState("android.permission.READ_CONTACTS")
    // Keep the local flag in sync with the current permission status
    when (permissionState.status) {
        // Runs on every recomposition, so the flag follows the accompanist status; any Denied
        // status, whether or not a rationale should be shown, clears it.
        PermissionStatus.Granted -> permissionGranted.value = true
        is PermissionStatus.Denied -> permissionGranted.value = false
    }
    // The handler is remembered per callback and context, so the launcher keeps one instance
    // across recompositions until either of them changes.
    val pickContactLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickContact(),
        remember(onContactPicked, context) { PickedContactHandler(2, context, onContactPicked) },
    )
    // Declared after the picker launcher because its handler takes that launcher; the handler is
    // rebuilt when the first-decision callback, the picker launcher or the state changes.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        remember(onFirstTimePermissionDecision, pickContactLauncher, state) {
            PermissionResultHandler(
                permissionGranted,
                pickContactLauncher,
                onDismissed,
                permissionRequested,
                state,
                onFirstTimePermissionDecision,
            )
        },
    )
    // A null and an empty number both count as no contact; for example "" gives the choose-contact
    // title and the add icon.
    val hasContact = !state.emergencyContactPhoneNumber.isNullOrEmpty()
    val title =
        if (hasContact) {
            stringResource(R.string.safety_center_change_contact)
        } else {
            stringResource(R.string.common_choose_contact)
        }
    val icon =
        if (hasContact) {
            painterResource(R.drawable.ic_contact_edit)
        } else {
            painterResource(R.drawable.ic_contact_add)
        }
    SettingsSection {
        ContactPermissionContent(
            title,
            state,
            icon,
            hasContact,
            permissionGranted,
            pickContactLauncher,
            permissionState,
            context,
            permissionRequested,
            permissionLauncher,
        )()
    }
}

@Composable
fun ContactPickerSection(
    state: TalviViaState,
    onContactPicked: (String) -> Unit,
    onUserTookFirstTimePermissionDecision: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(Dimens.spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.common_toll_free_number_choose),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.textPrimary,
            style = AppTheme.typography.h3,
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        // The adapter built with kind 0 casts each value to String before forwarding it; dismissal
        // does nothing in this section.
        ContactPicker(
            state = state,
            onContactPicked = remember(onContactPicked) { CallbackAdapter(onContactPicked, 0) },
            onDismissed = {},
            onFirstTimePermissionDecision = onUserTookFirstTimePermissionDecision,
        )
        // If we have not picked a contact already we can show a hint of
        // what the section does
        if (state.emergencyContactPhoneNumber.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.spacing))
            Text(
                text = stringResource(R.string.safety_center_collapsed_contact_section_body_text),
                style = AppTheme.typography.body,
            )
        }
    }
}

/*
 * Builds an SMS intent that shares the current ride's deep link with the emergency contact and
 * launches it once per ride id. A missing ride id or link reports onError and renders nothing. A
 * failed launch also reports onError.
 */
package app.compose.wrappers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.talvivia.viewmodel.TalviViaViewModel.TalviViaState

@Composable
internal fun ShareTripStatus(
    state: TalviViaState,
    onShareCompleted: (Boolean) -> Unit,
    onError: () -> Unit,
) {

    val context = LocalContext.current
    val rideId = state.rideId
    val link = state.shareTripDeepLink
    if (rideId == null || link == null) {
        // Raised inside LaunchedEffect so the callback runs after composition rather than during
        // it, then the function returns without launching anything.
        LaunchedEffect(Unit) { onError() }
        return
    }
    val emergencyContactName = state.userName ?: stringResource(Contentor.accountDetails.firstName)
    val emergencyMessage = "${stringResource(
        Contentor.dialogDynamicTexts.tripStatusShareTripStatusDialogDescription,
        emergencyContactName,
    )} $link"

    val emergencyContactNumber = state.emergencyContactPhoneNumber ?: "+"

    // Keyed on rideId, so recomposition with the same ride does not reopen the SMS app, while a
    // new ride id restarts the effect.
    LaunchedEffect(rideId) {
        //Start sharing flow
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:$emergencyContactNumber")
            putExtra("sms_body", emergencyMessage)
        }

        try {
            context.startActivity(intent)
            // Success is reported as soon as the activity starts, before the user actually sends
            // the message.
            onShareCompleted(true)
        } catch (e: ActivityNotFoundException) {
            onError()
        }
    }
}

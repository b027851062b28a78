/*
 * Shows a full-width prompt asking for camera access and calls onGranted once the permission is
 * granted. The screen function owns the permission state and builds the click handler, and the
 * private content function only draws the headline, body text and button. A click opens the app
 * settings when the rationale flag is set, and otherwise launches the system request. onGranted
 * can be reached in two ways: from the request result callback, and from the effect that watches
 * the permission status. The second way also covers a permission that was already granted when the
 * screen first composed.
 */
package app.permission.compose

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.dorlenex.AppTheme
import app.ui.button.ButtonStyle
import app.ui.button.Button
import theme.ThemedContent
import app.util.openAppSettings
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraPermissionScreen(
    modifier: Modifier = Modifier,
    onGranted: () -> Unit
) {
    // Keying the result callback on onGranted rebuilds it only when the caller passes a new
    // lambda. A denied result does nothing here.
    val permissionState = rememberPermissionState(
        Manifest.permission.CAMERA,
        onPermissionResult = remember(onGranted) { { granted: Boolean -> if (granted) onGranted() } }
    )

    val context = LocalContext.current
    // Remembered per context, so recompositions reuse the same lambda until the context changes.
    val handleClick = remember(context) { { context.openAppSettings() } }
    val onRequestClick = remember(permissionState, handleClick) {
        {
            // When shouldShowRationale is true, the click sends the user to the app settings
            // screen instead of the system dialog. Otherwise it launches the system permission
            // request.
            if (permissionState.status.shouldShowRationale) handleClick()
            else permissionState.launchPermissionRequest()
        }
    }

    CameraPermissionContent(
        modifier = modifier,
        onRequestClick = onRequestClick,
    )

    // The effect restarts each time the status object changes. If the status is already granted on
    // first composition, onGranted runs straight away.
    LaunchedEffect(permissionState.status) {
        if (permissionState.status.isGranted) onGranted()
    }
}

@Composable
private fun CameraPermissionContent(
    modifier: Modifier = Modifier,
    darkTheme: Boolean = true,
    onRequestClick: () -> Unit,
) = ThemedContent(darkTheme = darkTheme) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface.base.enabled, RectangleShape)
            .padding(horizontal = AppTheme.dimensions.spacing.g),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(2132017441),
            color = AppTheme.colors.content.body.primary,
            style = AppTheme.typography.headline
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacing.e))
        Text(
            text = stringResource(2132017439),
            color = AppTheme.colors.content.body.primary,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacing.e))
        // The button only forwards the click, so all permission logic stays in
        // CameraPermissionScreen.
        Button(
            text = stringResource(2132017440),
            onClick = { onRequestClick() },
            style = ButtonStyle.CORAL,
        )
    }
}

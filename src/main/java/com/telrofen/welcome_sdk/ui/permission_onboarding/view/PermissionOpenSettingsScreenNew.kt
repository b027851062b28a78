/*
 * Shows a full-screen prompt asking the user to open the system settings, with a tinted warning
 * icon, a title, a subtitle, an action button and an optional close button.
 * PermissionOpenSettingsScreenNew reads the showCloseButton flag from the view model's state and
 * passes it, with the event callback, into OpenSettingsContent. OpenSettingsContent keeps no state
 * of its own and only reports clicks upward as PermissionOnboardingEvent values. A separate helper
 * stacks two tinted vector icons in one box, and two previews render the content in light and dark
 * modes.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.view.IncodeCloseButton
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.views.composables.ActionButton

@Composable
internal fun PermissionOpenSettingsScreenNew(
    model: PermissionViewModel,
    onEvent: (PermissionOnboardingEvent) -> Unit,
) {
    // collectAsState ties recomposition to the view model's state, so a change in showCloseButton
    // redraws the content without the caller doing anything.
    OpenSettingsContent(
        showCloseButton = model.state.collectAsState().value.showCloseButton,
        onEvent = onEvent
    )
}

@Composable
internal fun OpenSettingsContent(
    showCloseButton: Boolean,
    onEvent: (PermissionOnboardingEvent) -> Unit
) {
    // The Box lets the close button be laid over the column at the top-start corner; it is
    // declared after the column, so it is drawn on top.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(IncodeTheme.colorScheme.surfaceNeutralLight), contentAlignment = Alignment.TopStart) {
        // systemBarsPadding keeps the content clear of the status and navigation bars, and the
        // extra 70 dp top padding leaves room above the icon for the overlaid close button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(start = 24.dp, end = 24.dp, top = 70.dp)
                .background(IncodeTheme.colorScheme.surfaceNeutralLight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a null contentDescription, accessibility services treat the icon as decorative
            // and skip it.
            Image(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(id = R.drawable.onboard_sdk_results_status_warn),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconWarning),
                contentDescription = null,
            )
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.onboard_sdk_permission_open_setting_camera_title),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.titleStyle,
            )

            Text(
                modifier = Modifier
                    .padding(vertical = 16.dp),
                text = stringResource(R.string.onboard_sdk_permission_open_setting_camera_subtitle),
                textAlign = TextAlign.Start,
                style = IncodeTheme.typography.subtitleStyle,
            )

            // The two weighted spacers split the leftover height 1 to 0.25, which pushes the
            // button toward the bottom. For example, 500 dp of free space becomes 400 dp above the
            // button and 100 dp below it.
            Spacer(Modifier.weight(1f))
            ActionButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.onboard_sdk_permission_open_setting_action),
                onClick = {
                    onEvent(PermissionOnboardingEvent.OnOpenSystemSettingsClicked)
                },
            )
            Spacer(Modifier.weight(0.25f))
        }

        // When the flag is false, nothing is composed here, so the screen offers no quit path
        // except the settings button.
        if (showCloseButton) {
            IncodeCloseButton(
                onClick = {
                    onEvent(PermissionOnboardingEvent.OnQuitClicked)
                },
            )
        }
    }
}

/**
 * Both images are centred in the same 64 dp box, so the second one, tinted with iconInvert, is
 * drawn over the first, tinted with iconSecondary. The result is a single combined icon.
 */
@Composable
internal fun TwoVectorsOverlayImage(primaryIconRes: Int, invertIconRes: Int) {
    Box(
        modifier = Modifier.size(64.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = primaryIconRes),
            modifier = Modifier,
            colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconSecondary),
            contentScale = ContentScale.Fit,
            contentDescription = null,
        )
        Image(
            painter = painterResource(id = invertIconRes),
            modifier = Modifier,
            colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconInvert),
            contentScale = ContentScale.Fit,
            contentDescription = null,
        )
    }
}

//region [Previews]

@Composable
@Preview("Light", showBackground = true, heightDp = 200)
private fun PreviewPermissionOpenSettingsBlockContentLight() {
    // Both previews pass showCloseButton = true so the overlay is visible, and they pass an empty
    // onEvent because clicks do nothing in a preview.
    IncodeTheme(displayMode = DisplayMode.LIGHT) {
        OpenSettingsContent(showCloseButton = true, onEvent = {})
    }
}

@Composable
@Preview("Dark", showBackground = true, heightDp = 200)
private fun PreviewPermissionOpenSettingsBlockContentDark() {
    IncodeTheme(displayMode = DisplayMode.DARK) {
        OpenSettingsContent(showCloseButton = true, onEvent = {})
    }
}

//endregion

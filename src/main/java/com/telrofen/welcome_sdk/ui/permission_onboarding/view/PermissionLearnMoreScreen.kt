/*
 * Renders a full-screen, scrollable Compose screen that explains a camera permission request. It
 * shows a warning icon, a title, four icon-and-text rationale rows and two buttons. The screen
 * keeps no state of its own and reports the user's choice only by passing a
 * PermissionOnboardingEvent to the caller's onEvent callback. The rationale rows come from a fixed
 * private list of resource pairs, and two previews render the screen in light and dark display
 * modes.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * Each button click sends exactly one event: allow sends OnLearnMoreAllowPermissionClicked and
 * quit sends OnQuitClicked.
 */
@Composable
internal fun PermissionLearnMoreScreen(
    onEvent: (PermissionOnboardingEvent) -> Unit,
) {
    // Because background comes before systemBarsPadding, the surface colour also fills behind the
    // system bars while the content stays inset. verticalScroll lets the content scroll when it
    // does not fit.
    Column(
        modifier = Modifier
            .background(IncodeTheme.colorScheme.surfaceNeutralLight)
            .systemBarsPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This is one of four weighted spacers, with weight 0.7 against 1, 1 and 0.25 for the
        // others.
        Spacer(Modifier.weight(0.7f))
        // A null contentDescription marks the icon as decorative. The tint takes iconWarning, so
        // the colour follows the active theme.
        Image(
            painter = painterResource(id = R.drawable.onboard_sdk_results_status_warn),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconWarning),
        )
        // The 46dp padding on each side narrows the centred title so it wraps onto more lines.
        Text(
            stringResource(id = R.string.onboard_sdk_permission_camera_rationale_title),
            modifier = Modifier.padding(start = 46.dp, top = 14.dp, end = 46.dp),
            style = IncodeTheme.typography.h5,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(1f))
        // Builds one Row per rationale item, in list order. align(Alignment.Start) overrides the
        // column's centre alignment, so the rows line up on the start edge.
        permissionRationaleItems.forEach {
            Row(
                modifier = Modifier
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .align(Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = it.image),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp),
                )
                // Copies body2 with textBodySecondary, so the rows keep the body2 style but use a
                // secondary text colour.
                Text(
                    stringResource(id = it.text),
                    style = IncodeTheme.typography.body2.copy(color = IncodeTheme.colorScheme.textBodySecondary),
                )
            }
        }
        Spacer(Modifier.weight(1f))
        ActionButton(
            text = stringResource(id = R.string.onboard_sdk_permission_allow),
            onClick = { onEvent(PermissionOnboardingEvent.OnLearnMoreAllowPermissionClicked) },
        )
        // The container is transparent in both enabled and disabled states, so this secondary quit
        // action shows only its text below the primary button.
        Button(
            onClick = { onEvent(PermissionOnboardingEvent.OnQuitClicked) },
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
            ),
        ) {
            Text(stringResource(id = R.string.onboard_sdk_flow_quit))
        }
        Spacer(Modifier.weight(0.25f))
    }
}

/**
 * ImageText pairs a drawable id with a string id. Both are resolved during composition, and the
 * order here is the order shown on screen.
 */
private val permissionRationaleItems = listOf(
    ImageText(
        image = R.drawable.onboard_sdk_camera_badge,
        text = R.string.onboard_sdk_permission_rationale_p1,
    ),
    ImageText(
        image = R.drawable.onboard_sdk_bank_card_badge,
        text = R.string.onboard_sdk_permission_rationale_p2,
    ),
    ImageText(
        image = R.drawable.onboard_sdk_key_badge,
        text = R.string.onboard_sdk_permission_rationale_p3,
    ),
    ImageText(
        image = R.drawable.onboard_sdk_check_badge,
        text = R.string.onboard_sdk_permission_rationale_p4,
    ),
)

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PreviewPermissionRationaleContentLight() {
    IncodeTheme(displayMode = DisplayMode.LIGHT) {
        PermissionLearnMoreScreen(onEvent = {})
    }
}

/**
 * The night uiMode flag and DisplayMode.DARK are both set, so the preview and the theme both
 * render as dark.
 */
@Preview(
    showBackground = true,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun PreviewPermissionRationaleContentDark() {
    IncodeTheme(displayMode = DisplayMode.DARK) {
        PermissionLearnMoreScreen(onEvent = {})
    }
}

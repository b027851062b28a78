/*
 * Builds a Compose screen of common ID-capture problems for the user to read before they retry.
 * The screen shows a question-mark badge and a headline, then three icon-and-text rows for glare,
 * blur and unreadable details, and pins an optional help link and a try-again button to the
 * bottom. The screen keeps no state of its own. Every user action goes straight to one of the
 * caller's lambdas: close, try again or help. IssueItem draws each row, and the two previews
 * render the screen in light and dark mode, each also in an Arabic locale.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * Caller-driven screen: onClose fires from the close button, onTryAgain from the action button,
 * and onHelpClick only from the help link, which exists only while showHelp is true (the default).
 * The alignment parameter positions only the badge and headline block, so callers can start-align
 * the header while the issue rows stay in the full-width layout.
 */
@Composable
fun IdCaptureCommonIssuesScreen(
    onClose: () -> Unit,
    onTryAgain: () -> Unit,
    onHelpClick: () -> Unit,
    showHelp: Boolean = true,
    alignment: Alignment.Horizontal
) {
    IncodeModuleContainer {
        IncodeCloseButton {
            onClose()
        }
        // The 24dp horizontal padding applies to every child below, so the issue rows and the
        // full-width button all share the same inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(68.dp))
            // This inner column fills the width so the caller's alignment has room to act. With
            // Alignment.Start, as the previews pass, the badge and headline sit at the left in LTR
            // and at the right under the Arabic locale.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = alignment,
            ) {
                // A 64dp square in the dark neutral surface colour, with the question mark centred
                // inside in the light neutral colour, so the two colours contrast.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(
                            color = IncodeTheme.colorScheme.surfaceNeutralDark,
                            shape = RectangleShape
                        )
                ) {
                    Text(
                        stringResource(R.string.onboard_sdk_questionmark),
                        modifier = Modifier.align(Alignment.Center),
                        style = IncodeTheme.typography.title.copy(
                            fontSize = 40.sp,
                            color = IncodeTheme.colorScheme.surfaceNeutralLight,
                        ),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.onboard_sdk_id_capture_common_issues_title),
                    style = IncodeTheme.typography.headline
                )
            }
            Spacer(Modifier.height(40.dp))
            // The 40dp gap before the first row and the 32dp gaps between rows set the spacing of
            // the list of issues; all titles and subtitles are resolved from string resources.
            IssueItem(
                iconRes = R.drawable.onboard_sdk_id_capture_common_issues_glare,
                title = stringResource(R.string.onboard_sdk_id_capture_common_issues_glare_title),
                subtitle = stringResource(R.string.onboard_sdk_id_capture_common_issues_glare_subtitle)
            )
            Spacer(Modifier.height(32.dp))
            IssueItem(
                iconRes = R.drawable.onboard_sdk_id_capture_common_issues_blur,
                title = stringResource(R.string.onboard_sdk_id_capture_common_issues_blur_title),
                subtitle = stringResource(R.string.onboard_sdk_id_capture_common_issues_blur_subtitle)
            )
            Spacer(Modifier.height(32.dp))
            IssueItem(
                iconRes = R.drawable.onboard_sdk_id_capture_common_issues_info_not_readable,
                title = stringResource(R.string.onboard_sdk_id_capture_common_issues_info_not_readable_title),
                subtitle = stringResource(R.string.onboard_sdk_id_capture_common_issues_info_not_readable_subtitle)
            )
            // The weighted spacer takes all leftover height in the fillMaxSize column, pushing the
            // help link and the button to the bottom edge whatever the screen height.
            Spacer(Modifier.weight(1f))
            // When showHelp is false, both the link and its 24dp gap are left out, so the button
            // keeps the same 24dp bottom margin and simply moves down.
            if (showHelp) {
                Text(
                    text = stringResource(R.string.onboard_sdk_id_capture_help_manual_photo_button_text),
                    style = IncodeTheme.typography.link.copy(
                        color = IncodeTheme.colorScheme.linkTextDefault,
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.clickable {
                        onHelpClick()
                    }
                )
                Spacer(Modifier.height(24.dp))
            }
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onTryAgain,
                text = stringResource(R.string.onboard_sdk_id_capture_common_issues_try_again_button)
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * One row of the issue list: a 24dp icon on the top left, then a title over a secondary-coloured
 * subtitle. The caller's modifier is extended with fillMaxWidth rather than replaced.
 */
@Composable
fun IssueItem(
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // A null content description marks the icon as decorative, since the text beside it
        // carries the meaning. The tint recolours the drawable to the theme's dark neutral colour,
        // so it follows light or dark mode.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.surfaceNeutralDark)
        )
        // Top alignment of the row keeps the icon level with the title's first line even when the
        // subtitle wraps to several lines.
        Spacer(Modifier.width(6.dp))
        Column {
            Text(
                text = title,
                style = IncodeTheme.typography.title,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = subtitle,
                style = IncodeTheme.typography.body.copy(
                    color = IncodeTheme.colorScheme.textBodySecondary
                ),
            )
        }
    }
}


@Composable
@Preview
@Preview(locale = "ar")
private fun PreviewIdCaptureCommonIssuesScreenLight() {
    // The screen reads colours and typography from IncodeTheme, so each preview wraps it in the
    // theme provider with an explicit display mode.
    IncodeTheme.IncodeCompositionLocalProvider(
        displayMode = DisplayMode.LIGHT,
    ) {
        IdCaptureCommonIssuesScreen(
            onClose = {},
            onTryAgain = {},
            onHelpClick = {},
            alignment = Alignment.Start,
        )
    }
}

@Composable
@Preview
@Preview(locale = "ar")
private fun PreviewIdCaptureCommonIssuesScreenDark() {
    IncodeTheme.IncodeCompositionLocalProvider(
        displayMode = DisplayMode.DARK,
    ) {
        IdCaptureCommonIssuesScreen(
            onClose = {},
            onTryAgain = {},
            onHelpClick = {},
            alignment = Alignment.Start,
        )
    }
}

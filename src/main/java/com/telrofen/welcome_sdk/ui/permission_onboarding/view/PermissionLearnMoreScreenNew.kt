/*
 * Renders the permission "learn more" page of the onboarding flow as a Compose screen. The public
 * entry composable reads the view model's state flow and passes only the close-button flag to a
 * stateless content composable, so the layout depends on nothing else from the model. User actions
 * never change state here. They are reported upward as PermissionOnboardingEvent values through
 * the onEvent callback, which the caller must handle. The icon-and-text rows come from a
 * file-level list shared by the live screen and both previews.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.telrofen.welcome_sdk.ui.id_capture.view.IncodeCloseButton
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * collectAsState recomposes this entry point whenever the model's state flow emits, so changing
 * showCloseButton in the model shows or hides the close button without any other wiring.
 */
@Composable
internal fun PermissionLearnMoreScreenNew(
    model: PermissionViewModel,
    onEvent: (PermissionOnboardingEvent) -> Unit
) {
    val state by model.state.collectAsState()
    PermissionLearnMoreContent(
        state.showCloseButton, onEvent
    )
}

/**
 * Takes plain values and a callback instead of the view model, so the previews can call it with a
 * fixed flag and a no-op handler.
 */
@Composable
private fun PermissionLearnMoreContent(
    showCloseButton: Boolean,
    onEvent: (PermissionOnboardingEvent) -> Unit
){
    // The Box stacks its children in order, so the close button, drawn after the Column, sits on
    // top of it at the top-start corner.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(IncodeTheme.colorScheme.surfaceNeutralLight)
    ) {
        // systemBarsPadding keeps the content clear of the status and navigation bars before the
        // extra 70 dp top inset is applied.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(24.dp, 70.dp, 24.dp, 0.dp)
                .background(IncodeTheme.colorScheme.surfaceNeutralLight)
        ) {
            Image(
                painterResource(id = R.drawable.onboard_sdk_results_status_warn),
                null,
                Modifier
                    .size(32.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconWarning)
            )
            Text(
                text = stringResource(id = R.string.onboard_sdk_permission_intro_title),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(0.dp, 16.dp, 0.dp, 16.dp)
                    .fillMaxWidth(),
                style = IncodeTheme.typography.bodyLarge
            )
            // Emits one Row per entry of rationaleItems, in list order. Each entry supplies a
            // drawable id and a string id.
            rationaleItems.forEach {
                Row(
                    modifier = Modifier
                        .padding(0.dp, 16.dp, 0.dp, 16.dp)
                        .align(Alignment.Start),
                    verticalAlignment = Alignment.Top
                ) {
                    // The content description is null, so the icon is treated as decorative and
                    // only the text beside it carries meaning for accessibility.
                    Image(
                        painterResource(id = it.image),
                        null,
                        Modifier.padding(
                            end = 8.dp
                        ),
                        colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconSecondary)
                    )
                    Text(
                        stringResource(id = it.text),
                        style = IncodeTheme.typography.bodyMedium
                    )
                }
            }
            // The two weighted spacers split the leftover height 1 to 0.25, so the buttons sit low
            // but not flush. With 500 dp spare, 400 dp goes above the buttons and 100 dp below.
            // With fill set to true, each spacer takes its full share.
            Spacer(modifier = Modifier.weight(1f, true))
            // Sends the same OnQuitClicked event as the close button, so the receiver cannot tell
            // which of the two was used.
            Button(
                onClick = {
                    onEvent(PermissionOnboardingEvent.OnQuitClicked)
                },
                modifier = Modifier
                    .padding(0.dp, 14.dp, 0.dp, 14.dp)
                    .align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent
                )
            ) {
                Text(text = "")
            }
            // This composable only emits the allow event. It does not request the permission
            // itself.
            ActionButton.ActionButtonContent(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = {
                    onEvent(PermissionOnboardingEvent.OnLearnMoreAllowPermissionClicked)
                },
                text = stringResource(id = R.string.onboard_sdk_permission_allow)
            )

            Spacer(modifier = Modifier.weight(0.25f, true))
        }
        // Drawn only when the state flag is set. Otherwise the page has no top-corner exit.
        if (showCloseButton) {
            IncodeCloseButton(
                onClick = {
                    onEvent(PermissionOnboardingEvent.OnQuitClicked)
                }
            )
        }
    }
}

/**
 * Shows the content in light mode with the close button visible, using a no-op event handler.
 */
@Preview
@Composable
private fun PreviewPermissionRationaleContentLight() {
    IncodeTheme(displayMode = DisplayMode.LIGHT) {
        PermissionLearnMoreContent(
            showCloseButton = true, onEvent = {}
        )
    }
}

/**
 * Same content as the light preview, rendered with the dark display mode.
 */
@Preview
@Composable
private fun PreviewPermissionRationaleContentDark() {
    IncodeTheme(displayMode = DisplayMode.DARK) {
        PermissionLearnMoreContent(
            showCloseButton = true, onEvent = {}
        )
    }
}

/**
 * List order is display order. Adding an entry adds a row, and each drawable and string id must
 * exist in the module's resources.
 */
private val rationaleItems = listOf(
    ImageText(R.drawable.onboard_sdk_camera_badge, R.string.onboard_sdk_permission_rationale_p1),
    ImageText(R.drawable.onboard_sdk_bank_card_badge, R.string.onboard_sdk_permission_rationale_p2),
    ImageText(R.drawable.onboard_sdk_check_badge, R.string.onboard_sdk_permission_rationale_p4),
)

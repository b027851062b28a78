/*
 * Shows a permission introduction as a modal bottom sheet over a full-screen black backdrop, with
 * a title, a subtitle and two buttons. PermissionIntroBottomSheet builds a sheet state that
 * refuses the hidden value. It passes that state and the caller's handler to
 * PermissionModalBottomSheet, which hosts BottomSheetContent inside a Material 3 ModalBottomSheet.
 * The two buttons are the only way out: each sends one PermissionOnboardingEvent through the
 * handler, and the caller decides what happens next. No state is kept here beyond the remembered
 * sheet state.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.SecureFlagPolicy
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import com.telrofen.welcome_sdk.views.composables.ActionButton
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PermissionIntroBottomSheet(
    onEvent : (PermissionOnboardingEvent) -> Unit
) {
    // Fills the whole screen with the theme's black, so nothing of the host screen shows around
    // the sheet.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(IncodeTheme.colorPalette().black),
        contentAlignment = Alignment.TopCenter

    ) {
        // The state is remembered across recompositions, and with the hidden value refused, a
        // swipe down snaps the sheet back instead of closing it.
        PermissionModalBottomSheet(
            sheetState = rememberModalBottomSheetState(
                // The sheet may not be moved to the hidden state
                confirmValueChange = {
                    return@rememberModalBottomSheetState it != SheetValue.Hidden
                }
            ),
            onEvent = onEvent
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PermissionModalBottomSheet(
    sheetState: SheetState,
    onEvent : (PermissionOnboardingEvent) -> Unit
) {
    val backgroundColor = IncodeTheme.colorScheme().surfaceSecondary50
    val contentColor = IncodeTheme.colorScheme().surfaceSecondary50
    // onDismissRequest is left empty, so a back press or a tap on the scrim does nothing here.
    // SecureFlagPolicy.Inherit makes the sheet's window copy the secure flag of the window that
    // hosts it.
    ModalBottomSheet(
        onDismissRequest = {
        },
        sheetState = sheetState,
        containerColor = backgroundColor,
        contentColor = contentColor,
        properties = ModalBottomSheetProperties(securePolicy = SecureFlagPolicy.Inherit)
    ) {
        BottomSheetContent(onEvent)
    }
}

@Composable
private fun BottomSheetContent(
    onEvent : (PermissionOnboardingEvent) -> Unit
) {
    // navigationBarsPadding keeps the buttons above the system navigation bar, and the only other
    // padding is 24 dp on each side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 24.dp, end = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        Text(
            text = stringResource(R.string.onboard_sdk_permission_intro_title),
            style = IncodeTheme.typography().titleStyle(),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.onboard_sdk_permission_intro_subtitle),
            style = IncodeTheme.typography().subtitleStyle(),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Both buttons take weight 1f, so they split the width left after the 8 dp gap equally.
        // For example, a 360 dp sheet minus 48 dp of side padding and 8 dp of spacing gives each
        // button 152 dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The refusal button uses the secondary style, while the allow button keeps the
            // default style.
            ActionButton(
                modifier = Modifier.weight(1f),
                onClick = {
                    onEvent(PermissionOnboardingEvent.OnIntroDoNotAllowPermissionClicked)
                },
                text = stringResource(R.string.onboard_sdk_btn_do_not_allow),
                style = IncodeButtonStyleName.Secondary
            )
            ActionButton(
                modifier = Modifier.weight(1f),
                onClick = {
                    onEvent(PermissionOnboardingEvent.OnIntroAllowPermissionClicked)
                },
                text = stringResource(R.string.onboard_sdk_btn_allow)
            )
        }

    }
}


/**
 * Renders only the content, without the sheet or the backdrop, in the light theme with a handler
 * that ignores events.
 */
@Preview
@Composable
private fun PreviewBottomSheetContent() {
    IncodeTheme(DisplayMode.LIGHT) {
        BottomSheetContent(onEvent = {})
    }
}

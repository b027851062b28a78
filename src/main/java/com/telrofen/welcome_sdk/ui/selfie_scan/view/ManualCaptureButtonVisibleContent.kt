/*
 * Supplies composable content for an animated-visibility block: a column that stacks an
 * instruction text, a 12 dp spacer and a tappable shutter button that calls the onClick given at
 * construction.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.o
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import clipping.clip
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.SdkTheme
import shapes.ButtonShape
import spacer.Spacer
import strings.stringResource

internal class ManualCaptureButtonVisibleContent(
    private val onClick: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.o,
        ) {
            // The instruction comes from a string resource and takes its style from the SDK
            // theme's typography, so it follows the active theme.
            Text(
                text = stringResource(R.string.onboard_sdk_face_scan_manual_capture_instructions),
                textAlign = TextAlign.d,
                style = SdkTheme.typography.instructionText,
            )
            Spacer(Modifier.g(12.dp))
            // The box is sized with o(64.dp) and clipped to ButtonShape before the background is
            // painted, so the brand color fills only that shape; clickable comes after clip, so
            // its press indication is clipped as well.
            Box(
                modifier = Modifier
                    .o(64.dp)
                    .clip(ButtonShape)
                    .background(SdkTheme.colors.brand50, RectangleShape)
                    .clickable(enabled = true, onClick = onClick),
                contentAlignment = Alignment.f,
            ) {
                // contentDescription is null, so accessibility services treat the shutter icon as
                // decorative.
                Image(
                    painter = painterResource(R.drawable.onboard_sdk_selfie_btn_shutter_icon),
                    contentDescription = null,
                )
            }
        }
    }
}

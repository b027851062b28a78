/*
 * Shows the success screen after a digital ID upload: a header with a success icon and two texts,
 * a bordered preview of the uploaded document, and a Continue button. The screen feeds fixed
 * strings and the success icon into HeaderInfo. HeaderInfo resolves each of its paired parameters
 * to one value, then lays out the icon (or a spacer), the title and an optional subtitle. The two
 * private style helpers choose the header text colours from the enabled flag.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.theme.LocalIncodeColorScheme
import com.telrofen.welcome_sdk.ui.id_capture.StatusColor
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * Continue is reported only as an InitIdCaptureUiEvent through onEvent, while back handling and
 * the enabled flag go to the container.
 */
@Composable
internal fun DigitalIdUploadSuccessScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    enabled: Boolean,
    uri: Uri?,
) {
    // The enabled argument reaches only the container; the header below always gets enabled =
    // false.
    IncodeModuleContainer(
        modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
        headerSubtitle = stringResource(R.string.onboard_sdk_tutorial_front_voice_over),
        onBack = onBack,
        isEnrollmentTipsExists = true,
        enabled = enabled,
        content = {
            val colorScheme = LocalIncodeColorScheme.current
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
            ) {
                // Together with the weight(2f) spacer further down, this splits the free height
                // 1:2. With 300dp spare, 100dp goes above the header and 200dp below the preview,
                // so the block sits above centre.
                Spacer(modifier = Modifier.weight(1f))

                // With enabled = false, the header keeps the theme typography colours instead of
                // the gray0/gray300 overrides.
                HeaderInfo(
                    title = stringResource(R.string.onboard_sdk_id_capture_successfully_processed),
                    subtitle = stringResource(R.string.onboard_sdk_digital_id_lets_continue),
                    iconResId = R.drawable.onboard_sdk_is_success_oval,
                    iconColor = StatusColor.SUCCESS.toIconColor(),
                    enabled = false,
                )

                val spacing = 40.dp

                Spacer(modifier = Modifier.height(spacing))

                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {

                    // A null uri becomes Uri.EMPTY, so the preview always receives a non-null Uri.
                    // Clipping comes before the border and uses the same 8dp shape, so the content
                    // and the 4dp positive-coloured border share their rounded corners.
                    PdfPreviewWithFallback(
                        uri = uri ?: Uri.EMPTY,
                        modifier = Modifier.size(164.dp, 240.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .border(
                                width = 4.dp,
                                color = colorScheme.borderPositive,
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                }

                Spacer(modifier = Modifier.weight(2f))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This fixed 38dp gap is added on top of the weighted spacer above it, so the
                    // button never touches the preview even when no height is left to share.
                    Spacer(Modifier.height(38.dp))

                    // mergeDescendants = true with an empty block merges the button's child nodes
                    // into a single accessibility node.
                    ActionButton.ActionButtonContent(
                        text = stringResource(R.string.onboard_sdk_btn_continue),
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .semantics(mergeDescendants = true) {
                            },
                        onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromDigitalIdSuccess) },
                    )
                }
            }
        }
    )
}

/**
 * The screens name the header's parts in two ways: the second line is [subtitle] or
 * [description], the icon [iconResId] or [imageRes], its tint [iconColor] or [tint];
 * [modifyPicture] changes nothing here.
 */
@Composable
internal fun HeaderInfo(
    title: String,
    subtitle: String? = null,
    @DrawableRes iconResId: Int? = null,
    iconColor: Color? = null,
    enabled: Boolean = false,
    description: String? = null,
    @DrawableRes imageRes: Int? = null,
    tint: Color? = null,
    modifyPicture: Boolean = false,
) {
    // Each local shadows its parameter, and the first name wins whenever both are given. For
    // example, subtitle = null with description = "x" shows "x", while subtitle = "a" with
    // description = "x" shows "a".
    val subtitle = subtitle ?: description
    val iconResId = iconResId ?: imageRes
    val iconColor = iconColor ?: tint
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // The icon row uses 32dp of height plus 18dp of padding, 50dp in all. The 60dp spacer in
        // the else branch therefore makes a header without an icon 10dp taller.
        if (iconResId != null) {
            Image(
                painter = painterResource(id = iconResId),
                modifier = Modifier
                    .padding(bottom = 18.dp)
                    .fillMaxWidth()
                    .height(32.dp),
                contentDescription = null,
                colorFilter = iconColor?.let { ColorFilter.tint(it) },
            )
        } else {
            Spacer(
                modifier = Modifier.height(60.dp)
            )
        }
        Text(
            text = title,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = primaryTextStyle(enabled),
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // A polite live region lets screen readers announce a changed title without
                    // interrupting current speech.
                    liveRegion = LiveRegionMode.Polite
                }
        )
        // When both subtitle and description are null, nothing is emitted and no space is kept for
        // a second line.
        subtitle?.let {
            Text(
                text = it,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = secondaryTextStyle(enabled),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// When enabled, the typography colour is replaced with the palette's gray0.
@Composable
private fun primaryTextStyle(enabled: Boolean) =
    IncodeTheme.typography.headlineSmall.run {
        // copy returns a new TextStyle that differs only in colour, leaving the shared typography
        // style unchanged.
        if (enabled) {
            copy(color = IncodeTheme.colorPalette.gray0)
        } else {
            this
        }
    }


// When enabled, the typography colour is replaced with the palette's gray300.
@Composable
private fun secondaryTextStyle(enabled: Boolean) =
    IncodeTheme.typography.bodyMedium.run {
        if (enabled) {
            copy(color = IncodeTheme.colorPalette.gray300)
        } else {
            this
        }
    }

/**
 * The preview passes Uri.EMPTY and no-op callbacks, so it renders without a real document.
 */
@Preview
@Composable
private fun PreviewDigitalIdUploadSuccessScreen() {
    DigitalIdUploadSuccessScreen(
        onEvent = {},
        onBack = {},
        enabled = true,
        uri = Uri.EMPTY
    )
}

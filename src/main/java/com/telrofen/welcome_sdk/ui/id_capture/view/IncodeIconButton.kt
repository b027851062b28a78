/*
 * Draws the close and help icons on the ID capture screens as 24 dp clickable icons inside a
 * parent Box. The close and help functions read their icon, label and corner from
 * LocalIncodeUXConfig, then pass everything to IncodeIconButton, which builds the padded, sized
 * and aligned box around an Image. All three are BoxScope extensions, so they must be called
 * inside a Box. The previews wrap them in CompositionLocalProvider so that the config they read
 * exists.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.CloseButtonPosition
import com.telrofen.welcome_sdk.commons.HelpButtonPosition
import com.telrofen.welcome_sdk.commons.IncodeUXConfig
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.theme.LocalIncodeUXConfig
import com.telrofen.welcome_sdk.ui.id_capture.toAlignment

/**
 * Places the close icon where closeButtonPosition maps through toAlignment. With the default
 * enabled = false the button gets no status bar padding, and onClick is attached either way.
 */
@Composable
fun BoxScope.IncodeCloseButton(
    color: Color = IncodeTheme.colorScheme.iconSecondary,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    IncodeIconButton(
        icon = painterResource(R.drawable.onboard_sdk_close_button),
        contentDescription = stringResource(R.string.onboard_sdk_id_scan_close_btn),
        position = LocalIncodeUXConfig.current.closeButtonPosition.toAlignment(),
        onClick = onClick,
        enabled = enabled,
        color = color
    )
}

/**
 * Both flags default from helpButtonPosition: helpVisible, from isTopPosition, turns on status bar
 * padding, and showHelp, from isBottomPosition, turns on navigation bar padding. Overriding either
 * one changes only that padding, not whether the button shows or takes clicks.
 */
@Composable
fun BoxScope.IncodeHelpButton(
    color: Color = IncodeTheme.colorScheme.iconSecondary,
    helpVisible: Boolean = LocalIncodeUXConfig.current.helpButtonPosition.isTopPosition,
    showHelp: Boolean = LocalIncodeUXConfig.current.helpButtonPosition.isBottomPosition,
    onClick: () -> Unit
) {
    IncodeIconButton(
        icon = painterResource(R.drawable.onboard_sdk_help_button),
        contentDescription = stringResource(R.string.onboard_sdk_id_scan_help_btn),
        position = LocalIncodeUXConfig.current.helpButtonPosition.toAlignment(),
        onClick = onClick,
        enabled = helpVisible,
        showHelp = showHelp,
        color = color
    )
}

/**
 * The outer box is aligned to position within the caller's Box, sized to 24 by 24 dp, and takes
 * clicks whatever enabled says, since clickable is fixed to true. A null color draws the painter
 * untinted, and a null tint adds no offset.
 */
@Composable
fun BoxScope.IncodeIconButton(
    icon: Painter,
    contentDescription: String,
    position: Alignment,
    onClick: () -> Unit,
    enabled: Boolean = false,
    showHelp: Boolean = false,
    color: Color? = null,
    tint: DpOffset? = null,
) {
    Box(
        // Top buttons keep clear of the status bar, bottom ones of the navigation bar
        modifier = Modifier
            .then(
                if (enabled) Modifier.statusBarsPadding()
                else Modifier
            )
            .then(
                if (showHelp) Modifier.navigationBarsPadding()
                else Modifier
            )
            .clickable(
                enabled = true,
                onClickLabel = null,
                role = null,
                onClick = onClick,
            )
            .size(24.dp, 24.dp)
            .then(
                tint?.run {
                    // tint is used as a DpOffset here, so for example x = 4.dp and y = -2.dp move
                    // the icon 4 dp right and 2 dp up from its aligned spot.
                    Modifier.offset(x, y)
                } ?: Modifier
            )
            .align(position),
        contentAlignment = Alignment.Center,
    ) {
        Box {
            // The Button role and contentDescription sit on the Image itself, so accessibility
            // services read the icon as a button with that label; the clickable above sets no role
            // of its own.
            Image(
                painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .semantics { role = Role.Button }
                    .wrapContentSize(),
                colorFilter = color?.let { ColorFilter.tint(it) },
            )
        }
    }
}

/**
 * Each inner Box holds both buttons, so they share one parent and each settles into the corner its
 * config gives. The second Box repeats the first, so both render the same.
 */
@Preview
@Composable
private fun PreviewButtons1() {
    // GIVEN
    val incodeUXConfig = IncodeUXConfig.Builder()
        .setHelpButtonPosition(HelpButtonPosition.TOP_LEFT)
        .setCloseButtonPosition(CloseButtonPosition.TOP_RIGHT).build()

    // WHEN
    return CompositionLocalProvider(
        LocalIncodeUXConfig provides (incodeUXConfig)
    ) {
        // THEN
        Column {
            Box {
                IncodeHelpButton {}
                IncodeCloseButton {}
            }
            Box {
                IncodeHelpButton {}
                IncodeCloseButton {}
            }
        }
    }
}

/**
 * Swaps the corners used in the first preview, putting help on the right and close on the left.
 */
@Preview
@Composable
private fun PreviewButtons2() {
    // GIVEN
    val incodeUXConfig = IncodeUXConfig.Builder()
        .setHelpButtonPosition(HelpButtonPosition.TOP_RIGHT)
        .setCloseButtonPosition(CloseButtonPosition.TOP_LEFT).build()

    // WHEN
    return CompositionLocalProvider(
        LocalIncodeUXConfig provides (incodeUXConfig)
    ) {
        // THEN
        Column {
            Box {
                IncodeHelpButton {}
                IncodeCloseButton {}
            }
            Box {
                IncodeHelpButton {}
                IncodeCloseButton {}
            }
        }
    }
}

/**
 * Moves help to BOTTOM_RIGHT, so its padding comes from that position's isTopPosition and
 * isBottomPosition flags rather than from a top corner.
 */
@Preview
@Composable
private fun PreviewButtons3() {
    // GIVEN
    val incodeUXConfig = IncodeUXConfig.Builder()
        .setHelpButtonPosition(HelpButtonPosition.BOTTOM_RIGHT)
        .setCloseButtonPosition(CloseButtonPosition.TOP_RIGHT).build()

    // WHEN
    return CompositionLocalProvider(
        LocalIncodeUXConfig provides (incodeUXConfig)
    ) {
        // THEN
        Column {
            Box {
                IncodeHelpButton {}
                IncodeCloseButton {}
            }
            Box {
                IncodeHelpButton {}
                IncodeCloseButton {}
            }
        }
    }
}

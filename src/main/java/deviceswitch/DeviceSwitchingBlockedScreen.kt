/*
 * Shows a full-screen notice that switching devices is blocked, with one way out: a button that
 * hands control back through the caller's onSwitchAccountClicked callback. The composable holds no
 * state of its own. All text comes from string resources, and all colors, spacing and type come
 * from AppTheme. Content stacks from the top edge, and a weighted spacer pushes the description
 * and button to the bottom.
 */
package deviceswitch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import io.bratavo.voi.R
import app.dorlenex.AppTheme
import app.dorlenex.StringResources

@Composable
fun DeviceSwitchingBlockedScreen(
    onSwitchAccountClicked: () -> Unit,
) {
    // Paints the theme's screen fill before systemBarsPadding, so the color also covers the system
    // bar areas while the content is kept clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .then(
                Modifier.background(
                    AppTheme.colors.surface.screen.fill,
                    RectangleShape,
                ),
            )
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Decorative icon, so contentDescription is null and screen readers skip it; the tint
        // recolors the drawable with the theme's accent color.
        Image(
            painter = painterResource(
                id = R.drawable.ic_signal_blocked_placeholder,
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = AppTheme.spacing.fixed.medium,
                    top = AppTheme.spacing.fixed.large,
                )
                .size(46.dp),
            colorFilter = ColorFilter.tint(
                color = AppTheme.colors.content.icon.accent,
            ),
        )
        Text(
            StringResources.text(
                resId = R.string.device_switching_blocked_screen_title,
            ),
            modifier = Modifier.padding(
                horizontal = AppTheme.spacing.fixed.medium,
                vertical = AppTheme.spacing.fixed.large,
            ),
            color = AppTheme.colors.content.primary.regular,
            style = AppTheme.typography.heading,
        )
        // Takes all vertical space left after the icon and title, so the description and button
        // sit at the bottom edge however tall the screen is.
        Spacer(
            modifier = Modifier
                .weight(weight = 1f, fill = true),
        )
        Text(
            StringResources.text(
                resId = R.string.device_switching_blocked_screen_desc,
            ),
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.fixed.medium)
                .fillMaxWidth(1f),
            color = AppTheme.colors.content.secondary.subtle,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
        )
        // The test tag lets UI tests find this button; a tap goes straight to the callback with no
        // work done here.
        Button(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(AppTheme.spacing.fixed.medium)
                .testTag("deviceSwitchingBlockedScreenSwitchAccountBtn"),
            onClick = onSwitchAccountClicked,
            text = StringResources.text(
                resId = R.string.device_switching_blocked_screen_switch_account_btn,
            ),
            style = ButtonStyle.CONTRAST,
            size = ButtonSize.LARGE,
        )
    }
}

/*
 * Renders a full-screen options page inside the app's themed surface, with a tinted icon and a
 * title at the top and two full-width large buttons at the bottom. Each button only forwards its
 * tap to the matching navigation callback, so the caller decides what happens next. Padding keeps
 * the content clear of the system bars.
 */
package app.verification.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.button.Button as AppButton
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.ThemedSurface
import app.dorlenex.AppTheme
import app.dorlenex.StringResources

@Composable
fun VerificationOptionsContent(
    onNavigateToEnterCodeManually: () -> Unit,
    onNavigateToOpenEmailApp: () -> Unit
) {
    ThemedSurface {
        // The background is set before systemBarsPadding, so its color fills behind the bars while
        // the content is inset. The large vertical spacing then pads every side.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.surface.primary)
                .systemBarsPadding()
                .padding(AppTheme.spacing.vertical.large),
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(AppTheme.spacing.vertical.large))
            // This decorative image has no content description. It is tinted with the secondary
            // icon color and fixed at 46dp high.
            Image(
                painter = painterResource(id = R.drawable.ride_mode_dr),
                contentDescription = null,
                modifier = Modifier.height(46.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.content.icon.secondary)
            )

            // An extra-large gap separates the icon from the title.
            Spacer(modifier = Modifier.height(AppTheme.spacing.vertical.extraLarge))
            Text(
                text = StringResources.getString(R.string.category_select_vehicle_body),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.content.heading.primary,
                style = AppTheme.typography.title,
            )

            // Pushes the buttons to the bottom of the screen
            Spacer(modifier = Modifier.weight(1f))

            // The outlined button sits above the contrast one, and tapping it calls
            // onNavigateToEnterCodeManually.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onNavigateToEnterCodeManually,
                text = StringResources.getString(R.string.journey),
                style = ButtonStyle.OUTLINED,
                size = ButtonSize.LARGE
            )
            // A medium vertical gap separates the two buttons.
            Spacer(modifier = Modifier.height(AppTheme.spacing.vertical.medium))
            // The contrast-style button is the last element on the page, and tapping it calls
            // onNavigateToOpenEmailApp.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onNavigateToOpenEmailApp,
                text = StringResources.getString(R.string.my_account),
                style = ButtonStyle.CONTRAST,
                size = ButtonSize.LARGE
            )
        }
    }
}

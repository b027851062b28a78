/*
 * Builds the invite screen as a stateless Compose layout: a top bar above a padded column holding
 * an image, the title, a button pinned to the bottom and the subtitle.
 */
package app.obvador.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import designsystem.PrimaryButton as DefaultButton
import app.ui.theme.AppTheme
import app.ui4.TopBar

/**
 * Full-screen invite screen. A null title or subtitle is left out. The top bar click calls
 * onBack and the bottom button calls onRedeem.
 */
@Composable
internal fun InviteFriendsContent(modifier: Modifier, onBack: () -> Unit, titleText: String?, onRedeem: () -> Unit, subtitleText: String?) {
    // The background comes before the bar paddings in the chain, so the surface color also fills
    // the area behind the status and navigation bars while the content stays inset from them.
    Column(modifier = modifier
        .fillMaxSize()
        .background(color = AppTheme.colors.background.surface.primary, shape = RectangleShape)
        .statusBarsPadding()
        .navigationBarsPadding()) {
        // The top bar is drawn with the caller's modifier, not the padded column modifier
        TopBar(
            modifier = modifier.background(color = AppTheme.colors.background.surface.primary, shape = RectangleShape), title = stringResource(2132018454), painter = painterResource(2131232606),
            onBackClick = { onBack() })
        // fillMaxSize fills only the space left below the top bar, and the large padding insets
        // every child from the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.spacing.fixed.large)) {
            Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.large))
            Image(painter = painterResource(2131231437), contentDescription = "Invite Friends")
            Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.large))
            // With no title nothing takes its place, so the weighted spacer below grows by that
            // height.
            if (titleText != null) Text(text = titleText, style = AppTheme.typography.headline)
            // Pushes the button and the subtitle to the bottom of the column
            Spacer(modifier = Modifier.weight(1f))
            // DefaultButton is the design system's PrimaryButton imported under another name, and
            // it spans the full column width.
            DefaultButton(
                text = stringResource(2132021399),
                modifier = Modifier.fillMaxWidth(), onClicked = { onRedeem() })
            Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.medium))
            if (subtitleText != null) Text(text = subtitleText, style = AppTheme.typography.body)
            // Leaves a large gap below the subtitle, or below the button when there is no
            // subtitle.
            Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.large))
        }
    }
}

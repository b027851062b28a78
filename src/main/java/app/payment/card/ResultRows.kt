/*
 * Builds two stateless Compose pieces: a tappable row that shows a caption over a chosen value
 * with a trailing icon, and a centred status column with an icon, optional title, optional spinner
 * and an optional body section. Callers pass in all text and click handlers, and a new call with
 * new arguments is what changes the display. The row takes typography and colours from
 * ThemedSurface locals, while the column takes them from AppTheme. In the column, body gates the
 * whole lower section, so subtitle, buttonLabel and onButtonClick have no effect while body is
 * null.
 */
package app.payment.card

import app.dorlenex.AppTheme
import app.ui.button.Button
import app.ui.button.ButtonStyle
import app.ui.theme3.ThemedSurface

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Clickable full-width row: a caption above the given label (or a fallback text when it is null), and a trailing icon.
 */
@Composable
fun ClickableTextRow(
    onClick: () -> Unit,
    label: String?
) {
    // clickable comes before padding, so the whole padded area reacts to taps, not just the text
    // and icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all width left after the 12dp icon, which pushes the
        // icon to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            val accountsLabel = stringResource(2132022343)
            Text(
                text = accountsLabel,
                style = ThemedSurface.TypographyLocal.current.bodySm,
                color = ThemedSurface.ColorsLocal.current.content.body.tertiary
            )
            Spacer(modifier = Modifier.height(4.dp))
            // When label is null, this second line shows a fixed string resource instead.
            Text(
                text = label ?: stringResource(2132020956),
                style = ThemedSurface.TypographyLocal.current.bodyLg,
                color = ThemedSurface.ColorsLocal.current.content.heading.primary
            )
        }
        // Reads the theme tokens; the value is not used.
        ThemedSurface.DimensionsLocal.current
        // contentDescription is null, so accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(2131232623),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = ThemedSurface.ColorsLocal.current.content.icon.primary
        )
    }
}

/**
 * Centered column with an icon, an optional title and an optional progress indicator. When body is set, it also
 * shows a divider, the body, the subtitle and, if onButtonClick is set, a button.
 */
@Composable
fun LabeledCard(
    title: String?,
    showDivider: Boolean,
    body: String? = null,
    subtitle: String? = null,
    buttonLabel: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Icon(
            painter = painterResource(2131231299),
            contentDescription = null,
            tint = AppTheme.colors().content.icon.primary
        )
        if (title != null) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = title,
                style = AppTheme.typography().bodyLg,
                color = AppTheme.colors().content.body.primary
            )
        }
        // When showDivider is true, a 40dp progress indicator is added; the horizontal divider
        // belongs to the body section below.
        if (showDivider) {
            Spacer(modifier = Modifier.height(24.dp))
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = AppTheme.colors().fill.progress.indicator.primary
            )
        }
        // Everything from here down appears only for a non-null body; for example, a title with a
        // null body shows just the icon and the title.
        if (body != null) {
            Spacer(modifier = Modifier.height(16.dp))
            HorizontalDivider(
                color = AppTheme.colors().fill.divider.line.primary
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = body,
                style = AppTheme.typography().bodyLg,
                color = AppTheme.colors().content.heading.primary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The subtitle line is always laid out with the body; a null subtitle becomes an empty
            // string, leaving the 8dp gap and an empty line.
            Text(
                text = subtitle ?: "",
                style = AppTheme.typography().bodyMd,
                color = AppTheme.colors().content.body.secondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            // The button needs both body and onButtonClick; a null buttonLabel yields a button
            // with empty text.
            if (onButtonClick != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Button(
                    onClick = onButtonClick,
                    text = buttonLabel ?: "",
                    style = ButtonStyle.CONTRAST
                )
            }
        }
    }
}

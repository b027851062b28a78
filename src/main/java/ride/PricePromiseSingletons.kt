/*
 * Lays out a centered column of three sections, each an emphasized heading followed by a bullet
 * list, spaced with theme values. PlaceholderContent renders only HelmetSection. Both objects
 * declare their UI as an invoke operator, so callers write PricePromiseContent() as if calling a
 * function.
 */
package ride

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dorlenex.AppTheme
import app.dorlenex.localizedStringResource

internal object PricePromiseContent {

    @Composable
    operator fun invoke() {
        // Only horizontal padding is applied. Children are centered across the width and stacked
        // from the top.
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.scale.normal),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.small))

        // Part 1
        Text(
            text = localizedStringResource(2132017154),
            color = AppTheme.colors.palette.neutral.anthracite,
            style = AppTheme.typography.subtitleEmphasis,
        )
        // Each heading is followed by an extraSmall gap before its list, and each list except the
        // last by a normal gap before the next heading.
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.extraSmall))

        // Bullet list for Part 1
        BulletList(text = localizedStringResource(2132017889))
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.normal))

        // Part 2
        Text(
            text = localizedStringResource(2132017153),
            color = AppTheme.colors.palette.neutral.anthracite,
            style = AppTheme.typography.subtitleEmphasis,
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.extraSmall))
        
        // Bullet list for Part 2
        BulletList(text = localizedStringResource(2132017888))
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.normal))

        // Part 3
        Text(
            text = localizedStringResource(2132017155),
            color = AppTheme.colors.palette.neutral.anthracite,
            style = AppTheme.typography.subtitleEmphasis,
        )
        // After this gap the third list ends the column, with no trailing spacer.
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.extraSmall))

        // Bullet list for Part 3
        BulletList(text = localizedStringResource(2132017890))
    }
    }
}

internal object PlaceholderContent {

    @Composable
    operator fun invoke() {
        // Delegates its entire content to HelmetSection and adds no layout of its own.
        HelmetSection()
    }
}

/*
 * Shows one impact statistic as three centred, single-line white texts: a fixed sentence from
 * resources, then the amount in large heading style, then the caller's title in body style.
 */
package impact.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.tooltip.AppTheme
import io.bratavo.voi.R

class ImpactStatContent(private val amount: Float, private val title: String) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The padding comes from a dimension resource, so it follows the app's shared default
        // spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.default_padding)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.app_global_impacts_sentence_1),
                color = Color.White,
                maxLines = 1,
                style = AppTheme.LocalTheme.current.b2,
            )
            // Float.toString prints the raw value with no rounding or unit, so 3f shows as 3.0 and
            // 12.5f as 12.5.
            Text(
                text = amount.toString(),
                color = Color.White,
                maxLines = 1,
                style = AppTheme.LocalTheme.current.h1,
            )
            // With maxLines = 1, a long title is cut at one line instead of wrapping.
            Text(
                text = title,
                color = Color.White,
                maxLines = 1,
                style = AppTheme.LocalTheme.current.b2,
            )
        }
    }
}

package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme

/** A tappable settings row: icon, title and an optional subtitle under it. */
@Composable
fun SettingsClickableRow(title: String, subtitle: String?, icon: Painter, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(Dimens.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = icon, contentDescription = null)
        Spacer(modifier = Modifier.width(Dimens.spacing))
        Column {
            Text(text = title, color = Colors.textPrimary, style = AppTheme.typography.body)
            if (subtitle != null) Text(text = subtitle, style = AppTheme.typography.body)
        }
    }
}

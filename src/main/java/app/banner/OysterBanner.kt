package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import io.bratavo.oyster.BannerState

/** The code scanner's banner (CodeScannerContent's only call, written from it): the banner's text on a card. */
@Composable
fun OysterBanner(state: BannerState) {
    Text(state.text, Modifier.fillMaxWidth().background(AppTheme.colors.background.primary.color, RoundedCornerShape(12.dp)).padding(16.dp))
}

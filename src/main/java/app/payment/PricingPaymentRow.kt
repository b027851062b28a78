package app.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.bratavo.voi.ride.SectionItem
import ride.PricingPaymentLayoutSection

/**
 * One section of the scanner's pricing layout over the camera preview (CodeScannerContent's call,
 * written from it): the section's title on the given background; a tap calls onClick. onAction takes
 * an item of the section and its screen position, as the pricing sections' pass taps do.
 */
@Composable
fun PricingPaymentRow(
    backgroundColor: Color,
    item: PricingPaymentLayoutSection,
    onClick: () -> Unit,
    onAction: (SectionItem, Long) -> Unit,
) {
    Column(Modifier.fillMaxWidth().background(backgroundColor).clickable(onClick = onClick).padding(16.dp)) {
        item.title?.let { Text(it) }
    }
}

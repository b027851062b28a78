/*
 * Shows the vehicle's range in a centered column: either an unknown-range message, or an
 * approximate kilometre value with a label followed by a small arrow icon.
 */
package ride

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dimens.Spacing
import theme.LocalAppTypography

@Composable
fun VehicleDashboardItem(isRangeUnknown: Boolean, rangeKm: Int) {
    // Spacing.itemGap separates the text from the arrow, so it only takes effect when the range is
    // known.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(
            Spacing.itemGap
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // For rangeKm 42 the text reads "~42 km " plus the localized range label; the "km" unit is
        // written in code rather than taken from resources.
        Text(
            text = if (isRangeUnknown) {
                stringResource(id = R.string.rental_range_is_unknown)
            } else {
                "~${rangeKm} km ${stringResource(id = R.string.rental_range_name)}"
            },
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.dashboardValue,
        )
        // With an unknown range the arrow is skipped and the column holds only the text.
        if (!isRangeUnknown) {
            val painter = painterResource(id = R.drawable.ic_rental_arrow)

            Icon(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(14.dp),
            )
        }
    }
}

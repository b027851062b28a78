/*
 * Draws the ride session header: a lock-open icon with a plan-dependent title above a large label.
 * The icon takes the given tint. The title depends on the RidePlan: the Plus plan gets a title
 * with the plan name in the brand colour, and every other plan gets a default text.
 */
package ride

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import io.bratavo.voi.R
import io.bratavo.voi.ride.RidePlan
import theme.AppTheme
import theme.stringResource

class RideStatusHeader(
    private val label: String,
    private val tint: Color,
    private val rideStatus: RidePlan,
) {
    @Composable
    operator fun invoke() {
        // Outer column pads the header with fixed insets and centres the title row and the label
        // horizontally.
        Column(
            modifier = Modifier.padding(
                horizontal = AppTheme.spacing.fixed.horizontalInset,
                vertical = AppTheme.spacing.fixed.verticalInset,
            ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.fixed.size4),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.fixed.size4),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_lock_open),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.spacing.fixed.iconSize),
                    tint = tint,
                )
                when (rideStatus) {
                    is RidePlan.Plus -> {
                        // The plan name literal is formatted into the title string so that it can
                        // be found again below and restyled.
                        val title = stringResource(R.string.current_ride_session_header_plus_pack_title, "Zest +")
                        // Highlights the plan name inside the formatted title
                        Text(
                            text = buildAnnotatedString {
                                // Text up to the first occurrence of the plan name is appended
                                // plain. For example, if the title is "Welcome to X" and X is the
                                // plan name, "Welcome to " is appended here and X is appended in
                                // the brand colour. If the title has no occurrence,
                                // substringBefore returns the whole title and the name is appended
                                // after it.
                                append(title.substringBefore("Zest +"))
                                withStyle(SpanStyle(color = AppTheme.colors.content.brand.primary)) {
                                    append("Zest +")
                                }
                            },
                            style = AppTheme.typography.b1,
                        )
                    }
                    else -> {
                        Text(
                            text = stringResource(R.string.current_ride_session_header_default_text),
                            style = AppTheme.typography.b1,
                        )
                    }
                }
            }
            // The caller's label is shown under the title row in the larger h1 style.
            Text(
                text = label,
                style = AppTheme.typography.h1,
            )
        }
    }
}

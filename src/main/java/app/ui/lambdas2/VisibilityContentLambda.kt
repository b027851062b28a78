/*
 * Fills an AnimatedVisibility slot with a horizontally centered column aligned to the top, holding
 * a spacer of Dimens.rideInfoSpacing and then the ride info placeholder.
 */
package app.ui.lambdas2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.Dimens
import io.bratavo.voi.home.RideInfoPlaceholder

internal class VisibilityContentLambda(
    private val homeState: MapOverlayState,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(Dimens.rideInfoSpacing))
            // A null discountTimeLeft is passed as 0L, so the placeholder always gets a non-null
            // time value.
            RideInfoPlaceholder(Modifier, homeState.discountTimeLeft ?: 0L)
        }
    }
}

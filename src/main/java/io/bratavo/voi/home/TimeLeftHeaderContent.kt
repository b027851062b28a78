/*
 * Shows the ride info placeholder below a gap of the theme spacing. A null remaining time is
 * passed on as 0L, so the placeholder always receives a value.
 */
package io.bratavo.voi.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.Dimens

@Composable
fun AnimatedVisibilityScope.TimeLeftHeaderContent(
    timeLeft: Long?,
) {
    Column(
        modifier = Modifier,
    ) {
        Spacer(modifier = Modifier.height(Dimens.spacing))
        RideInfoPlaceholder(
            timeLeft = timeLeft ?: 0L,
        )
    }
}

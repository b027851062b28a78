/*
 * Animates the pager to the page after its current one over 300 ms with FastOutSlowIn easing,
 * suspending until the scroll ends.
 */
package app.compose.screens

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.animation.core.FastOutSlowInEasing

suspend fun ScrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(
        page = pagerState.currentPage + 1,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
    )
}

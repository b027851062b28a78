package app.compose.screens

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import z0.q_2

suspend fun ScrollToNextPage(pagerState: PagerState) {
    // Animates to the page after the current one over 300 ms.
    pagerState.animateScrollToPage(
        page = pagerState.currentPage + 1,
        animationSpec = tween(durationMillis = 300, easing = q_2.a)
    )
}

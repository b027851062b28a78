/*
 * Suspends while watching the pager's current page and calls onPageChanged with its initial value
 * and each later change, until the calling coroutine is cancelled.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

suspend fun PageChangeEffect(pagerState: PagerState, onPageChanged: (Int) -> Unit) {
    snapshotFlow { pagerState.currentPage }.collect(PageChangeCollector(onPageChanged))
}

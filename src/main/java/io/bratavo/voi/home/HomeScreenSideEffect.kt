package io.bratavo.voi.home

import analytics.AnalyticsEvent
import analytics.HomeShownEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Effect body that reports [HomeShownEvent] through [onEvent] when [shouldSend] is set.
 */
internal fun homeScreenSideEffect(
    shouldSend: Boolean,
    onEvent: (AnalyticsEvent) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    if (shouldSend) {
        // The flag is captured when the effect is built, so later changes go unseen.
        onEvent(HomeShownEvent())
    }
}

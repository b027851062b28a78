package welletix

import analytics.builder.AnalyticsEvent2
import app.analytics2.EventType
import app.logging2.toLogEvent
import app.payload.BooleanPayload
import klarna.payload.URLPayload

/**
 * Delivery is best-effort: without a dependency container or an analytics logger delegate, the
 * event is dropped without notice.
 */
internal fun sendEvent(owner: WelleTixDialog, event: AnalyticsEvent2.Entry) {
    owner.dependencyContainer?.analyticsLoggerDelegate?.log(event)
}

/**
 * Reports hide result for separate fullscreen.
 * @param result result of the hide operation
 */
internal fun sendHideResult(
    owner: WelleTixDialog,
    result: Result<Any?>
) {
    // Only success or failure is reported. The failure message is not attached to the event.
    sendEvent(owner, EventType.SEPARATE_FULLSCREEN_HIDE_RESULT.toLogEvent()
        .add(BooleanPayload(result.isSuccess)))

}

/**
 * Reports loadUrl result for separate fullscreen.
 * @param url string with the URL being loaded
 * @param result result of the load operation
 */
internal fun sendLoadUrlResult(
    owner: WelleTixDialog,
    url: String,
    result: Result<Any?>
) {
    // Carries the requested URL along with the outcome, so a failed load can be tied to its URL.
    sendEvent(owner, EventType.SEPARATE_FULLSCREEN_LOAD_URL_RESULT.toLogEvent()
        .add(URLPayload(url))
        .add(BooleanPayload(result.isSuccess)))
}

/**
 * Reports resize result for separate fullscreen.
 * @param result result of the resize operation
 */
internal fun sendResizeResult(
    owner: WelleTixDialog,
    result: Result<Any?>
) {
    sendEvent(owner, EventType.SEPARATE_FULLSCREEN_RESIZE_RESULT.toLogEvent()
        .add(BooleanPayload(result.isSuccess)))

}

/**
 * Reports show result for fullscreen.
 * @param result result of the show operation
 */
internal fun sendShowResult(
    owner: WelleTixDialog,
    result: Result<Any?>
) {
    sendEvent(owner, EventType.SEPARATE_FULLSCREEN_SHOW_RESULT.toLogEvent()
        .add(BooleanPayload(result.isSuccess)))
}

/*
 * Logs a foreground or background tracking event, chosen by the constructor flag, tagged with the
 * view model's last recorded step and page, each call to invoke logging once.
 */
package app.inquiry.di

internal class LogUiLifecycleJob(
    private val foreground: Boolean,
    private val viewModel: InquiryViewModel,
) {
    operator fun invoke() {
        // Nothing is logged when there is no session or the session returns no tracking events
        // logger.
        viewModel.session?.getTrackingEventsLogger()?.let { trackingEventsLogger ->
            if (foreground) {
                trackingEventsLogger.logForegroundEvent(
                    step = viewModel.lastStep.value,
                    page = viewModel.lastPage.value,
                )
            } else {
                trackingEventsLogger.logBackgroundEvent(
                    step = viewModel.lastStep.value,
                    page = viewModel.lastPage.value,
                )
            }
        }
    }
}

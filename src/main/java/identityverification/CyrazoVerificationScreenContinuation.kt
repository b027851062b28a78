/*
 * Suspends for as long as the calling coroutine lives, handing every view model event to a
 * CyrazoUriCollector built with the given URI predicate.
 */
package identityverification

internal class CyrazoVerificationScreenContinuation(
    private val viewModel: CyrazoVerificationComposeViewModel,
    private val isSupportedUri: (String) -> Boolean,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            events.collect(
                collector = CyrazoUriCollector(
                    isSupportedUri = isSupportedUri,
                    viewModel = viewModel
                )
            )
        }
    }
}

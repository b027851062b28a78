/*
 * Suspends indefinitely, passing every view-model event to a UriCheckCollector until cancelled.
 */
package identityverification

internal suspend fun NorwegianBankIdVerificationComposeViewModel.uriCheck(isSupportedUri: (String) -> Boolean) {
    events.collect(
        UriCheckCollector(
            isSupportedUri,
            this,
        ),
    )
}

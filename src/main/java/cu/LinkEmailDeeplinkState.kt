/*
 * Immutable screen state: a loading flag plus an error choice, defaulting to not loading with
 * NoError. RetryableError offers retry and cancel; DefaultError offers only acknowledgement.
 */
package cu

import app.backend.apicall.BackendErrorResourceProvider.DialogText

data class LinkEmailDeeplinkState(
    val isLoading: Boolean = false,
    val error: LinkEmailDeeplinkError = LinkEmailDeeplinkError.NoError
) {
    sealed class LinkEmailDeeplinkError {
        object NoError : LinkEmailDeeplinkError()
        data class RetryableError(val error: DialogText) : LinkEmailDeeplinkError()
        data class DefaultError(val error: DialogText) : LinkEmailDeeplinkError()
    }
}

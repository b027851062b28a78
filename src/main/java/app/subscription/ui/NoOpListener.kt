package app.subscription.ui

import cancellation.Cancellable

/**
 * Nothing to release, so cancel can be called any number of times.
 */
internal class NoOpListener : Cancellable {
    override fun cancel() {}
}

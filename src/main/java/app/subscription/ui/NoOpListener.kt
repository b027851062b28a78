/*
 * A Cancellable whose cancel does nothing, for callers that need a handle when there is nothing to
 * stop.
 */
package app.subscription.ui

import app.functions2.Cancellable

internal class NoOpListener : Cancellable {
    override fun cancel() {}
}

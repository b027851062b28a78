/*
 * Keeps the dispatcher passed at construction and exposes it unchanged as a read-only property.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherHolder(defaultDispatcher: CoroutineDispatcher) {
    val dispatcher: CoroutineDispatcher = defaultDispatcher
}

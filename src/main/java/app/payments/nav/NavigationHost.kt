/*
 * Exposes an injected NavigationEventDispatcher through the NavigationEventDispatcherOwner
 * interface, so that it can be handed to code needing an owner.
 */
package app.payments.nav

import androidx.navigationevent.NavigationEventDispatcher
import androidx.navigationevent.NavigationEventDispatcherOwner

class NavigationHost(
    private val navEventDispatcher: NavigationEventDispatcher
) : NavigationEventDispatcherOwner {

    override val navigationEventDispatcher: NavigationEventDispatcher
        get() = navEventDispatcher
}

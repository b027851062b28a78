package app.payments.nav

import androidx.navigationevent.NavigationEventDispatcher
import navigation.NavigationDispatcherOwner

/**
 * Returns the dispatcher it was built with.
 */
class NavigationHost(
    private val navEventDispatcher: NavigationEventDispatcher
) : NavigationDispatcherOwner {

    override fun getNavigationEventDispatcher(): NavigationEventDispatcher {
        return navEventDispatcher
    }
}

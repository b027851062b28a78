/*
 * Adapts a NavigationEventDispatcher to NavigationDispatcherOwner by returning the same instance
 * it was constructed with.
 */
package app.activityscore.ui

import androidx.navigationevent.NavigationEventDispatcher
import app.ui.NavigationDispatcherOwner

internal class NavigationEventOwner(private val navigationEventDispatcher: NavigationEventDispatcher) :
    NavigationDispatcherOwner {

    override fun getNavigationEventDispatcher(): NavigationEventDispatcher {
        return navigationEventDispatcher
    }
}

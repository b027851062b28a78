/*
 * Finds the NavigationDispatcherOwner for a composable. It first reads the value provided through
 * localDispatcher, then walks from the hosting View up through its ancestors, looking for an owner
 * stored as a view tag. It returns null when neither source yields one.
 */
package navigation.compose

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import app.dispatch4.ViewUtils2
import app.lambdas.SwitchedFunction0
import app.state3.CompositionProvider
import navevents.NavigationDispatcherOwner

object NavigationDispatcherLocator {

    /**
     * findDispatcher reads this composition local first, and a non-null value here wins over any
     * view tag.
     */
    val localDispatcher = CompositionProvider.create(

        SwitchedFunction0(6)

    )

    /**
     * Returns the [NavigationDispatcherOwner] provided by [localDispatcher] if available,
     * otherwise the one tagged on the current [View] or its nearest ancestor.
     */
    @Composable
    fun findDispatcher(): NavigationDispatcherOwner? {

        val directOwner = localDispatcher.current as NavigationDispatcherOwner?

        if (
            directOwner != null
        ) {

            return directOwner

        }

        val view = LocalView.current
        var currentView: View? = view

        while (
            currentView != null
        ) {

            val tag: Any? = currentView.getTag(
                R.id.view_tree_on_back_pressed_dispatcher_owner
            )

            // A tag of another type is treated like a missing tag, so the walk continues instead
            // of failing.
            val owner: NavigationDispatcherOwner? = tag as? NavigationDispatcherOwner

            if (
                owner != null
            ) {

                return owner

            }

            // The loop stops once the parent lookup returns something that is not a View,
            // including null, so it ends at the top of the view tree.
            val next: Any? = ViewUtils2.findParentView(
                view = currentView
            )

            currentView = next as? View

        }

        return null

    }

}

/*
 * Builds a navigation graph. The inherited builder first creates the NavGraph and applies the
 * shared settings. Then each non-null entry in nodes is added, and only after that is the start
 * destination set by route.
 */
package app.dispatch2

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import java.util.ArrayList

public class NavGraphBuilder public constructor(
    public val provider: NavigatorProvider,
    public val startDestination: String
) : NavDestinationBuilder<NavGraph>(
    provider.b(NavigatorProvider.a(NavGraphNavigator::class.java)),
    null
) {
    public val nodes: ArrayList<NavDestination?> = ArrayList()

    public fun build(): NavGraph {
        val graph = super.buildDestination()
        val impl = graph.f
        for (node in nodes) {
            // A null entry in nodes is skipped rather than passed to impl.a.
            if (node == null) {
                continue
            }
            impl.a(node)
        }

        if (startDestination == null) {
            if (route != null) {
                throw IllegalStateException("You must set a start destination route")
            }
            throw IllegalStateException("You must set a start destination id")
        }
        impl.f(startDestination)

        return graph
    }
}

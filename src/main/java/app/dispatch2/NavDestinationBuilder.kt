/*
 * Collects a destination's arguments, deep links, actions and optional route, then copies them
 * onto a fresh destination from the navigator. Subclasses can override createDestination to supply
 * the instance, or extend the build as NavGraphBuilder does by calling buildDestination first.
 */
package app.dispatch2

import androidx.navigation.NavArgument
import androidx.navigation.NavDestination
import androidx.navigation.Navigator

public open class NavDestinationBuilder<out D : NavDestination> public constructor(
    public val navigator: Navigator<out D>,
    public val route: String?
) {
    public val startDestinationId: Int = -1
    /**
     * LinkedHashMap keeps insertion order, so arguments and actions reach the destination in the
     * order they were added; a repeated key keeps its first position but takes the last value.
     */
    public val arguments: LinkedHashMap<String, NavArgument> = LinkedHashMap()
    public val deepLinks: ArrayList<NavDeepLink> = ArrayList()
    public val actions: LinkedHashMap<Int, NavAction> = LinkedHashMap()

    // Applies the collected arguments, deep links, actions, route and id to a new destination
    public open fun buildDestination(): D = createDestination().also { destination ->
        destination.d = null
        arguments.forEach { (argumentName, argument) ->
            destination.b.d.put(argumentName, argument)
        }
        deepLinks.forEach { deepLink ->
            destination.addDeepLink(deepLink)
        }
        actions.forEach { (actionId, action) ->
            destination.putAction(actionId, action)
        }
        route?.let { route ->
            destination.p(route)
        }
        if (startDestinationId != -1) {
            destination.b.e = startDestinationId
            destination.b.b = null
        }
    }

    public open fun createDestination(): D = navigator.a()
}

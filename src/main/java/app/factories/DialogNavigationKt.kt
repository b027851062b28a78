package app.factories

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavigatorProvider
import app.dispatch2.NamedNavArgument
import app.dispatch2.NavBackStackEntry
import app.dispatch2.NavDeepLink
import app.dispatch2.NavGraphBuilder

/**
 * Adds a [ComposeNavigator] destination to the [NavGraphBuilder].
 *
 * @param route route for the destination
 * @param arguments list of arguments to associate with destination
 * @param content composable for the destination
 */
public fun NavGraphBuilder.addDialog(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable (AnimatedContentTransitionScope<NavBackStackEntry>.(NavBackStackEntry) -> Unit)
) {
    // This list is always empty, so the deep-link loop below adds nothing.
    val deepLinks = emptyList<NavDeepLink>()
    // The destination is built on the navigator registered under ComposeNavigator's name.
    val navigator: ComposeNavigator =
        provider.getNavigator(NavigatorProvider.getNameForNavigator(ComposeNavigator::class.java))

    destinations.add(DialogNavigatorDestinationBuilder(navigator, route, content).apply {
        val builder0 = this@apply
        // Arguments are stored under their names, so a repeated name keeps the value added last.
        arguments.forEach { argument: NamedNavArgument ->
            builder0.arguments.put(argument.name, argument.argument)
        }
        deepLinks.forEach { deepLink: NavDeepLink ->
            builder0.deepLink(deepLink)
        }
    }.build())
}

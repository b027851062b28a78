/*
 * Supplies dialog destinations to navigation and keeps their back stack in the navigator's state.
 * createDestination gives every destination the same dialog content lambda. navigate pushes
 * entries onto that state. popBackStack pops and then completes transitions for entries after the
 * popped one.
 */
package app.factories

import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.dispatch2.FloatingWindow
import app.dispatch2.NavBackStackEntry
import app.window.DialogProperties

/**
 * Navigator for dialog destinations.
 */
@Navigator.Name("dialog")
internal class DialogNavigator : Navigator<DialogNavigator.DialogDestination>() {
    override fun createDestination(): DialogDestination = DialogDestination(
        navigator = this,
        content = DialogNavigatorLambdas.dialogContent
    )

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?) {
        // Entries are pushed in list order and navOptions is not consulted, so the last entry ends
        // on top.
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
        // The back stack is read after the pop. If popUpTo was removed, indexOf returns -1 and
        // every remaining entry is marked complete. Otherwise only the entries after it are
        // marked.
        val dialogBackStack = state.backStack.value
        val dialogIndex = dialogBackStack.indexOf(popUpTo)
        dialogBackStack.forEachIndexed { index, entry ->
            if (index > dialogIndex) {
                state.markTransitionComplete(entry)
            }
        }
    }

    internal class DialogDestination(
        navigator: DialogNavigator,
        content: ComposableLambda,
    ) :
        NavDestination(navigator), FloatingWindow {
        val properties = DialogProperties()

        val content: ComposableLambda = content
    }

    companion object
}

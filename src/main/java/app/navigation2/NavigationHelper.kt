package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

/**
 * Navigation operations that pass results between destinations through the back stack's saved state.
 */
interface NavigationHelper {
    /**
     * The observer is bound to the fragment's view lifecycle; nothing is observed without a
     * current back stack entry.
     */
    fun <T> observeResult(fragment: Fragment, key: String, callback: (T) -> Unit)
    fun <T> setResult(fragment: Fragment, key: String, value: T)
    /**
     * Writes -1 under the same key popBackWithResult uses, overwriting any earlier destination id.
     */
    fun clearReturnResult(fragment: Fragment)

    /** Pops back to [resultId] and stores it as the returned-from result. */
    fun popBackWithResult(fragment: Fragment, resultId: Int): Boolean

    /** Pops back to [resultId] and, if that succeeded, stores [value] under [key]. */
    fun <T> popBackWithValue(fragment: Fragment, resultId: Int, key: String, value: T): Boolean

    /**
     * Returns false when the navigation action is rejected, after reporting it.
     */
    fun navigateToFragment(fragment: Fragment, action: Int, args: Bundle? = null): Boolean

    /** Pops the back stack to the karta fragment; returns false if that fails. */
    fun popToRoot(navControllerWrapper: NavControllerWrapper): Boolean

    /** Pops the current destination if it is [resultId]; otherwise reports a non-fatal error. */
    fun popBackTo(fragment: Fragment, resultId: Int): Boolean
    /**
     * Only IllegalArgumentException from navigate is turned into false; other exceptions
     * propagate.
     */
    fun navigateToDestination(
        navController: NavController,
        action: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
    ): Boolean

    /** The NavController of the activity's main navigation host. */
    fun navController(activity: FragmentActivity): NavController

    /** Told of every destination the activity's NavController moves to. */
    fun onNavigationChanged(destination: NavDestination)

    fun navigateTo(fragment: Fragment, action: Int, args: Bundle? = null): Boolean =
        navigateToFragment(fragment, action, args)

    fun navigateTo(
        navController: NavController,
        action: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
    ): Boolean = navigateToDestination(navController, action, bundle, navOptions)

    companion object
}

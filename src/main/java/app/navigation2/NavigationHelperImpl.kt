/*
 * Implements navigation on top of the Navigation component's NavController: navigating by action
 * id, popping back only from an expected destination, and passing results through the current
 * back-stack entry's SavedStateHandle. A failed navigate or a mismatched pop is reported to
 * errorsDispatcher as a non-fatal error, and the caller gets false instead of an exception; the
 * report names destinations by their resource entry names. The pop-with-result methods pop first
 * and write second. The value therefore lands on the entry that is current after the pop, where
 * the screen being returned to reads it with observeResult.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import errors.ErrorReporter
import app.feature.config.FeatureRegistry
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import app.resources.ResourceProvider

class NavigationHelperImpl(
    val errorsDispatcher: ErrorReporter,
    val resourceProvider: ResourceProvider,
    val coroutineScope: CoroutineScope,
    val featuresRegistry: FeatureRegistry,
) : NavigationHelper {

    /**
     * Example: leaving destination 42 stores 42 under returned_from, so the screen returned to can
     * tell which destination it came back from.
     */
    override fun popBackWithResult(fragment: Fragment, resultId: Int): Boolean {
        return popBackWithValue(fragment, resultId, "returned_from", resultId)
    }

    /**
     * Pops only when the caller names the screen that is actually on top; otherwise nothing is
     * popped and the mismatch is reported.
     */
    override fun popBackTo(fragment: Fragment, resultId: Int): Boolean {
        val navController = fragment.findNavController()
        if (navController.currentDestination?.id == resultId) {
            navController.popBackStack()
            return true
        }

        val currentDestination = navController.currentDestination
        val destination = if (currentDestination != null) navController.nameOf(currentDestination.id) else "null"
        // Both names come from getResourceEntryName, which throws for an id that has no resource
        // name.
        val him = navController.nameOf(resultId)

        errorsDispatcher.reportNonFatal(NonFatalError.NavigationPopException(him, destination))
        return false
    }

    /**
     * True means only that no exception was thrown; popBackStack's own result, which is false when
     * kartaFragment is not on the stack, is ignored. Passing false for inclusive keeps
     * kartaFragment itself on the stack.
     */
    override fun popToRoot(navControllerWrapper: NavControllerWrapper): Boolean {
        return try {
            navControllerWrapper.getNavController()
                .popBackStack(R.id.kartaFragment, false)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun navigateToFragment(
        fragment: Fragment,
        action: Int,
        args: Bundle?,
    ): Boolean {
        return navigateToDestination(fragment.findNavController(), action, args)
    }

    /**
     * Overwrites returned_from with -1 instead of removing it, so observers of that key receive
     * -1.
     */
    override fun clearReturnResult(fragment: Fragment) {
        setResult(fragment, "returned_from", -1)
    }

    override fun <T> popBackWithValue(
        fragment: Fragment,
        resultId: Int,
        key: String,
        value: T,
    ): Boolean {
        val navigate = popBackTo(fragment, resultId)
        if (navigate) {
            setResult(fragment, key, value)
        }
        return navigate
    }

    /**
     * Needs the fragment's view to exist, since viewLifecycleOwner throws otherwise; with no
     * current back-stack entry nothing is observed and no error is raised.
     */
    override fun <T> observeResult(fragment: Fragment, key: String, callback: (T) -> Unit) {
        fragment
            .findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<T>(key)
            ?.let { liveData ->
                liveData.observe(fragment.viewLifecycleOwner) { callback(it) }
            }
    }

    override fun <T> setResult(fragment: Fragment, key: String, value: T) {
        // A write from a fragment that is not added, or is detached, is dropped silently.
        if (fragment.isAdded && !fragment.isDetached) {
            fragment
                .findNavController()
                .currentBackStackEntry
                ?.savedStateHandle
                ?.set(key, value)
        }
    }

    override fun navigateToDestination(
        navController: NavController,
        action: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
    ): Boolean {
        // Only IllegalArgumentException is caught, which navigate throws for an action unknown
        // from the current destination; other exceptions propagate.
        return try {
            navController.navigate(action, bundle, navOptions)
            true
        } catch (e: IllegalArgumentException) {
            val currentDestination = navController.currentDestination
            errorsDispatcher.reportNonFatal(
                NonFatalError.NavigationDestinationException(
                    currentDestination = if (currentDestination != null) {
                        navController.nameOf(currentDestination.id)
                    } else {
                        "null"
                    },
                    attemptedDestination = navController.nameOf(action),
                    throwable = e,
                ),
            )
            false
        }
    }

    /** The resource name of a destination or action id, as the reports name them. */
    private fun NavController.nameOf(id: Int): String = context.resources.getResourceEntryName(id)

    /**
     * Throws if main_nav_host does not hold a NavHostFragment.
     */
    override fun navController(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController

    /** The activity's own destination listener styles the bars; nothing more is kept here. */
    override fun onNavigationChanged(destination: NavDestination) {
    }
}

/*
 * Contract for binding a nav controller, submitting navigation actions, observing the released
 * ones, and resetting.
 */
package app.analytics3

import androidx.lifecycle.LiveData
import app.navigation2.NavControllerWrapper

interface NavigationActionsHandler {
    fun setupWithNavController(navController: NavControllerWrapper)
    fun navigate(navigationAction: NavigationAction)
    val navigationActions: LiveData<NavigationAction>
    fun reset()
}

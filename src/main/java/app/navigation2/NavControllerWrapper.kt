package app.navigation2

import androidx.navigation.NavController

/** NavController wrapper used by [NavigationHelper.popToRoot]. */
interface NavControllerWrapper {
    /**
     * popToRoot calls this inside a try, so an exception here makes popToRoot return false.
     */
    fun getNavController(): NavController
}

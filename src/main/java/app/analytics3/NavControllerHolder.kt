/*
 * Exposes a fixed NavController through NavControllerWrapper; every call returns the instance
 * given at construction.
 */
package app.analytics3

import androidx.navigation.NavController
import app.navigation2.NavControllerWrapper

class NavControllerHolder(private val navController: NavController) : NavControllerWrapper {
    override fun getNavController(): NavController = navController
}

package app.analytics3

import androidx.navigation.NavController
import app.navigation2.NavControllerWrapper

/**
 * Exposes a NavController through the NavControllerWrapper interface.
 */
class NavControllerHolder(override val navController: NavController) : NavControllerWrapper

/*
 * Holds a NavController so it can be passed around as one value.
 */
package app.analytics3

import androidx.navigation.NavController

class NavControllerContainer(val navController: NavController)

/*
 * Reacts to each NavController destination change in one of two ways, chosen by kind. Kind 0 wraps
 * the controller and destination as NavControllerHolder and DestinationIdProvider and passes both
 * to a DispatchLambda target. Any other kind treats target as MainActivity and restyles its chrome
 * from toolbarNavSettings, then hides the keyboard.
 */
package app.analytics3

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.navigation2.KeyboardUtils
import app.ui2.DispatchLambda
import io.bratavo.voi.MainActivity
import io.bratavo.voi.R

/**
 * target must be a DispatchLambda when kind is 0 and a MainActivity otherwise, or the cast in
 * onDestinationChanged throws ClassCastException.
 */
class NavigationChangeListener(
    val target: Any, val kind: Int
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination,
        arguments: Bundle?
    ) {
        when (kind) {
            0 -> {

                val destinationIdProvider = DestinationIdProvider(destination)
                val navController = NavControllerHolder(controller)
                val dispatchLambda = target as DispatchLambda
                dispatchLambda.invoke(navController, destinationIdProvider)
            }
            else -> with(target as MainActivity) {
                val navigationSettings = toolbarNavSettings(
                    destination.id,
                    remoteConfig,
                    arguments
                )

                val colorRes = navigationSettings.color
                val color = ContextCompat.getColor(this@with, colorRes)
                supportActionBar?.let {
                    if (navigationSettings.showActionBar) {
                        it.show()
                    } else {
                        it.hide()
                    }
                }

                // Without showDrawer the drawer is locked closed, so it can't be swiped open on
                // that destination.
                binding.drawerLayout.setDrawerLockMode(if (navigationSettings.showDrawer) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                binding.appBarLayout.setBackgroundColor(color)
                binding.statusBarView.setBackgroundColor(color)

                val insetsControllerCompat =
                    WindowCompat.getInsetsController(window, window.decorView)
                // The light-status-bar appearance (dark icons) is set for every colour except
                // colorPrimary.
                insetsControllerCompat.isAppearanceLightStatusBars =
                    colorRes != R.color.colorPrimary

                // A title of 0 means no string resource, so the previous title text stays.
                navigationSettings.title.takeIf { it != 0 }?.let {
                    binding.toolbar.title.text = getString(it)
                }
                // Passing 0 clears the right-hand drawable, so one left over from the last
                // destination is removed.
                binding.toolbar.title.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    navigationSettings.titleDrawableRight,
                    0
                )

                binding.toolbar.navButton.isVisible = navigationSettings.showBackButton
                binding.toolbar.historyButton.isVisible = navigationSettings.showHistoryButton

                // Hides the soft keyboard for whichever view holds focus, if any.
                currentFocus?.let {
                    KeyboardUtils.hideKeyboard(it, this)
                }
            }
        }
    }
}

/*
 * Holds a NavigationStateManager supplied at construction.
 */
package app.ui.idverification

import flags.NavigationStateManager

class NavigationController(
    val navigationStateManager: NavigationStateManager
)

/*
 * Wraps a single NavigationStateManager in a read-only property.
 */
package app.actions

import flags.NavigationStateManager

class NavigationStateHolder(val navigationStateManager: NavigationStateManager)

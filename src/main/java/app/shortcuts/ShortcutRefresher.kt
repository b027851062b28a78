/*
 * Single-method contract for triggering a shortcut refresh.
 */
package app.shortcuts

interface ShortcutRefresher {
    fun refresh()
}

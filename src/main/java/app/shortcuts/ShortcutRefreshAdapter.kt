/*
 * Refreshes shortcuts by republishing them through the given ShortcutPublisher.
 */
package app.shortcuts

class ShortcutRefreshAdapter(private val shortcutHelper: ShortcutPublisher) : ShortcutRefresher {
    override fun refresh() {
        shortcutHelper.publish()
    }
}

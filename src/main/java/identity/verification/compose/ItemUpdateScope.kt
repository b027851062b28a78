/*
 * Holds the entry list, key list and the two shared key sets so that the Compose runtime can call
 * trackEntryKeys again with a fresh composer when its scope is invalidated.
 */
package identity.verification.compose

import androidx.compose.runtime.Composer
import androidx.navigation3.runtime.NavEntry
import app.compose.util.ComposeUtils

/**
 * Restarts ComposeUtils.trackEntryKeys with the arguments of its last run when its scope recomposes.
 */
class ItemUpdateScope(
    private val entries: ArrayList<NavEntry<*>>,
    private val keys: List<*>,
    private val seenKeys: MutableSet<Any?>,
    private val removedKeys: MutableSet<Any?>,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Setting the low bit of the changed flags marks the call as forced, so the rerun
        // recomposes instead of skipping.
        ComposeUtils.trackEntryKeys(entries, keys, seenKeys, removedKeys, composer, ComposeUtils.updateChangedFlags(changed or 1))
    }
}

/*
 * Pops each back stack entry it is given from the controller, forwarding the save-state choice and
 * the removed-entries deque. It first sets two BooleanRefs it shares with its creator, so the
 * creator can see afterwards that the callback ran.
 */
package ui

import navigation.NavBackStackEntry

import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Ref

class EntryRemovalAction(
  private val first: Ref.BooleanRef,
  private val second : Ref.BooleanRef,
  private val host: NavController,
  private val saveState: Boolean,
  private val removedEntries : ArrayDeque<NavBackStackEntry>,
  ) : Function1<NavBackStackEntry, Unit> {
  override fun invoke(entry: NavBackStackEntry) {
    first.element = true
    second.element = true
    val saveState1 = saveState
    val popped1 = removedEntries
    host.popEntryFromBackStack(entry, saveState1, popped1)
    return
  }
}

/*
 * Holds navigation back stack state in two observable flows: an ordered list of entries and a set
 * of entries marked as transitioning. Both are exposed read-only through backStackFlow and
 * transitionsInProgressFlow. push, removeEntry and replaceEntry replace the list while holding
 * stateLock. The transition set is changed without that lock. pop and popWithTransition first add
 * the entries involved to the transition set, then call push or removeEntry. Subclasses supply
 * createEntry and may override the open methods.
 */
package app.dispatch2

import android.os.Bundle
import app.dorlenex.JsonHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public abstract class NavigatorBackStack {

    // Guards the updates of the back stack.
    public val stateLock: JsonHelpers = JsonHelpers()
    /**
     * The list is never changed in place. Each update assigns a new list, so collectors see it as
     * a new value.
     */
    public val _backStack: MutableStateFlow<List<NavBackStackEntry>> = MutableStateFlow(emptyList())
    /**
     * The early-return checks compare entries by identity, but membership in this set is decided
     * by equals.
     */
    public val _transitionsInProgress: MutableStateFlow<Set<NavBackStackEntry>> = MutableStateFlow(emptySet())
    public val backStackFlow: StateFlow<List<NavBackStackEntry>> = _backStack.asStateFlow()
    public val transitionsInProgressFlow: StateFlow<Set<NavBackStackEntry>> =
        _transitionsInProgress.asStateFlow()
    public var transitioning: Boolean = false

    /**
     * Subclasses decide how an entry is built from a destination and optional arguments.
     */
    public abstract fun createEntry(destination: androidx.navigation.f_2, bundle: Bundle?): NavBackStackEntry

    /**
     * pop adds entries through this method, so an override also changes how pop behaves.
     */
    public open fun push(backStackEntry: NavBackStackEntry) {
        synchronized(stateLock) {
            _backStack.value = _backStack.value + backStackEntry
        }
    }

    /**
     * For example, with stack [A, B], calling pop(C) adds B and C to the transition set and makes
     * the stack [A, B, C]. An entry that is already both transitioning and on the stack causes no
     * change.
     */
    public fun pop(backStackEntry: NavBackStackEntry) {
        if (_transitionsInProgress.value.any { it === backStackEntry } &&
            backStackFlow.value.any { it === backStackEntry }
        ) {
            return
        }
        // The top is read before push runs, so it is the previous top and not the new entry.
        val lastBackStackEntry = backStackFlow.value.lastOrNull()
        if (lastBackStackEntry != null) {
            // Keep the current top entry transitioning while the new entry is pushed.
            _transitionsInProgress.value = _transitionsInProgress.value + lastBackStackEntry
        }
        _transitionsInProgress.value = _transitionsInProgress.value + backStackEntry
        push(backStackEntry)
    }

    public open fun markTransitionInProgress(entry: NavBackStackEntry) {
        _transitionsInProgress.value = _transitionsInProgress.value + entry
    }

    public open fun markTransitionComplete(entry: NavBackStackEntry) {
        _transitionsInProgress.value = _transitionsInProgress.value - entry
    }

    /**
     * Marks [backStackEntry] as transitioning and removes it from the back stack.
     */
    public open fun popWithTransition(backStackEntry: NavBackStackEntry, savedState: Boolean) {
        // Nothing to do if the entry is already transitioning and no longer on the back stack.
        if (_transitionsInProgress.value.any { it === backStackEntry } &&
            backStackFlow.value.none { it === backStackEntry }
        ) {
            return
        }
        // Marking happens before the stack changes, so observers see the entry as transitioning
        // while it is being removed.
        _transitionsInProgress.value = _transitionsInProgress.value + backStackEntry
        // This finds the closest entry below the last occurrence of the popped entry: in [A, B,
        // C], popping C selects B. If the entry is absent, lastIndexOf returns -1 and nothing
        // qualifies. If it sits at the bottom, nothing qualifies either.
        var entryAtTopOfBackStack = backStackFlow.value
            .findLast {
                it != backStackEntry &&
                    backStackFlow.value.lastIndexOf(it) <
                    backStackFlow.value.lastIndexOf(backStackEntry)
            }
        if (entryAtTopOfBackStack != null) {
            // Mark the entry that becomes the top of the back stack as transitioning as it will
            // be visible when popping the back stack.
            _transitionsInProgress.value = _transitionsInProgress.value + entryAtTopOfBackStack
        }
        // The base removeEntry ignores savedState.
        removeEntry(backStackEntry, savedState)
    }

    /**
     * The list is cut at the first entry equal to the argument, so that entry and everything above
     * it go: [A, B, C] with B removed gives [A]. If no entry matches, the list keeps every entry.
     */
    public open fun removeEntry(backStackEntry: NavBackStackEntry, savedState: Boolean) {
        synchronized(stateLock) {
            _backStack.value = _backStack.value.takeWhile { it != backStackEntry }
        }
    }

    public fun replaceEntry(backStackEntry: NavBackStackEntry) {
        synchronized(stateLock) {
            val lifecycleAwareList = backStackFlow.value.toMutableList()
            // The last entry with the same id is replaced and keeps its position. If no id
            // matches, the index is -1 and the assignment throws IndexOutOfBoundsException.
            lifecycleAwareList[lifecycleAwareList.indexOfLast {
                it.id == backStackEntry.id
            }] = backStackEntry
            _backStack.value = lifecycleAwareList
        }
    }
}

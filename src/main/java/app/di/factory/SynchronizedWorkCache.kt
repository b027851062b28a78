/*
 * Wraps ContentCardKeeper so that each lookup, check, eviction and removal runs under one private
 * lock and is atomic with respect to the others.
 */
package app.di.factory

import workmodel.WorkId

/**
 * A synchronized wrapper for [ContentCardKeeper]. Helps prevent concurrency issues.
 */
class SynchronizedWorkCache(
    val delegate: ContentCardKeeper
) : NumberUpdateAction {

    /**
     * Kept private so that no outside code can take this monitor and hold up these calls.
     */
    private val lock = Any()

    override operator fun get(id: WorkId): OptionUpdateAction = synchronized(lock) {
        delegate[id]
    }

    override fun contains(id: WorkId): Boolean = synchronized(lock) {
        delegate.tokenMap.containsKey(id)
    }

    /**
     * Returns null when the id has no entry.
     */
    override fun evict(id: WorkId): OptionUpdateAction? = synchronized(lock) {
        delegate.tokenMap.remove(id)
    }

    override fun remove(workSpecId: String): List<OptionUpdateAction> = synchronized(lock) {
        delegate.remove(workSpecId)
    }
}

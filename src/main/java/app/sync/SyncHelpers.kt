/*
 * Holds one shared Disposer built with 0 and one shared AwaitAll, both created on first access to
 * the object.
 */
package app.sync

object SyncHelpers {
    val tracker = Disposer(0)
    val dispatcher = AwaitAll()
}

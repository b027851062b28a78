/*
 * Extends a composition with hooks for recording writes and modifications, registering scopes and
 * apply observers, queuing invalidations, composing inside a given scope, and flushing, draining
 * or committing pending work. It declares signatures only, so any required call order comes from
 * the classes that implement it.
 */
package app.state3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import app.camera.internal.CameraCallbacks
import app.inquiry.components.SwitchFunction0
import snapshot.ApplyObserver

interface ExtendedComposition : Composition {
    fun recordWrite(value: Any)
    fun registerScope(scope: TrackedScope)
    fun setContent(content: (Composer, Int) -> Unit)
    fun addInvalidation(invalidation: SwitchFunction0)
    fun prepareSnapshot(snapshot: CameraCallbacks): CameraCallbacks
    fun flushPending()
    fun hasInvalidations(): Boolean
    fun <R> composeWithinScope(composition: ExtendedComposition, index: Int, block: () -> R): R
    fun registerApplyObserver(observer: ApplyObserver)
    fun isInvalidFor(values: Set<Any>): Boolean
    fun appendChanges(changes: ArrayList<*>)
    fun drainPending()
    fun isComposing(): Boolean
    fun recordModification(value: Any)
    fun recomposeIfNeeded()
    fun invalidateScopes()
    fun commitPending()
}

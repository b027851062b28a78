/*
 * Holds a layout inflater for the given context and a list of deferred actions, which runCallbacks
 * runs in the order they were added.
 */
package app.inquiry.components

import android.content.Context
import android.view.LayoutInflater
import java.util.LinkedList

class ComponentRenderContext(val context: Context) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val callbacks: LinkedList<() -> Unit> = LinkedList<() -> Unit>()

    fun runCallbacks() {
        val iterator: Iterator<() -> Unit> = this.callbacks.iterator()

        while (iterator.hasNext()) {
            val callback = iterator.next()
            callback()
        }
    }
}

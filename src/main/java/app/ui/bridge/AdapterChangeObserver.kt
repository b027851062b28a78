/*
 * Turns every RecyclerView adapter change notification into a single call of the supplied lambda,
 * discarding positions, counts and payloads, so the receiver learns only that something changed
 * and must re-read the adapter itself.
 */
package app.ui.bridge

import androidx.recyclerview.widget.RecyclerView

// Simple adapter data refresh observer bridging to a lambda callback.
class AdapterChangeObserver(val callback: () -> Unit) : RecyclerView.AdapterDataObserver() {
    /**
     * Single funnel shared by all the overrides below.
     */
    private fun notifyCallback() {
        callback()
    }

    override fun onChanged() {
        notifyCallback()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        notifyCallback()
    }

    /**
     * Delegates to the payload-less overload, so both change paths end in the same callback.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        notifyCallback()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        notifyCallback()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        notifyCallback()
    }
}

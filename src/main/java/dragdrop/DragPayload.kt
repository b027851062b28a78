/*
 * Bundles the clip data, local state and flags for a drag start, defaulting to null, null and
 * zero.
 */
package dragdrop

import android.content.ClipData

class DragPayload(
    private val clipData: ClipData? = null,
    private val localState: Any? = null,
    private val flags: Int = 0
) {
    fun getClipData(): ClipData? {
        return clipData
    }

    fun getFlags(): Int {
        return flags
    }

    fun getLocalState(): Any? {
        return localState
    }
}

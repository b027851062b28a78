package callback

import android.view.View

/** Data binding's click callback (a generated class): a click reports its source id to the binding. Written from its callers. */
class OnClickListener(private val listener: Listener, private val sourceId: Int) : View.OnClickListener {
    interface Listener {
        fun _internalCallbackOnClick(sourceId: Int)
    }

    override fun onClick(view: View) = listener._internalCallbackOnClick(sourceId)
}

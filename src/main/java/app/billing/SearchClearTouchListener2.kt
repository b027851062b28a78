/*
 * Empties the search field's text when a finger is lifted over the area of its right-hand compound
 * drawable. It returns false on every path, so the event is never consumed and still reaches the
 * view's own handling.
 */
package app.billing

import android.view.MotionEvent
import android.view.View
import io.primer.android.ui.components.SearchViewWidgetV2

/** Clears the search text when the right compound drawable is tapped. */
class SearchClearTouchListener2(@JvmField val searchView: SearchViewWidgetV2) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Action 1 is ACTION_UP, and index 2 of compoundDrawables is the right drawable. A tap
        // counts when rawX is within that drawable's width of the view's right edge; for example,
        // right 500 and width 40 accept rawX from 460.
        if (event.action == 1) {
            val searchViewWidgetV2 = this.searchView
            if (searchViewWidgetV2.compoundDrawables.isNotEmpty()) {
                val drawable = searchViewWidgetV2.compoundDrawables[2]
                val numValueOf = drawable?.bounds?.width()
                if (numValueOf != null && event.rawX >= searchViewWidgetV2.right - numValueOf) {
                    searchViewWidgetV2.setText("")
                    return false
                }
            }
        }
        return false
    }
}

/*
 * On every scroll callback, the page indicator recomputes its selection from the RecyclerView; the
 * dx and dy deltas are ignored.
 */
package app.ui.support

import androidx.recyclerview.widget.RecyclerView
import io.bratavo.voi.view.RecyclerViewPageIndicator

class PageIndicatorScrollListener(
    val indicator: RecyclerViewPageIndicator
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
        indicator.updateSelectionFromRecycler(recyclerView)
}

/*
 * Adds the configured spacing to the left and right offsets of every RecyclerView item and leaves
 * the top and bottom offsets unchanged.
 */
package app.navigation2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.apply {
            top = top
            left += spacing
            right += spacing
            bottom = bottom
        }
    }
}

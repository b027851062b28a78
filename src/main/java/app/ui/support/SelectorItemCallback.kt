package app.ui.support

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * [DiffUtil.ItemCallback] implementation that performs item comparison using a provided [selector]
 * to get each item's unique identifier. Contents comparison is performed by using [equals]
 */
class SelectorItemCallback<T : Any>(
    val selector: (T) -> Any?
) : DiffUtil.ItemCallback<T>() {

    /**
     * Contents equality relies on each item type's own equals, since T is bounded only by Any.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) =
        oldItem == newItem

    /**
     * Identity comes only from selector; two null ids count as the same item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) =
        selector(oldItem) == selector(newItem)
}

/*
 * Tells DiffUtil how an old and a new list of Item differ. areItemsTheSame matches entries by
 * class plus file path or URL. areContentsTheSame is asked only for matched pairs and decides
 * whether a row is redrawn.
 */
package app.action

import androidx.recyclerview.widget.DiffUtil

class StepDiffCallback : DiffUtil.Callback {
    private val oldItems: List<Item>
    private val newItems: List<Item>

    /**
     * The new list comes first and the old list second, the reverse of the field order. Swapping
     * the arguments would invert every insertion and removal the diff reports.
     */
    internal constructor(newItems: ArrayList<Item>, oldItems: List<Item>) : super() {
        this.oldItems = oldItems
        this.newItems = newItems
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // Items of different runtime classes never match, which is what lets the casts below
        // assume newItem has oldItem's class.
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }

        return when (oldItem) {
            is Item.Placeholder -> {
                // Any two placeholders count as the same item, whatever they hold.
                true
            }
            is Item.DocumentTile.FileTile -> {
                val oldItemFile = (oldItem as Item.DocumentTile.FileTile).file
                val newItemFile = (newItem as Item.DocumentTile.FileTile).file
                // File tiles match by absolute path, so two distinct File objects for one path
                // count as one item.
                oldItemFile.absolutePath == newItemFile.absolutePath
            }
            is Item.DocumentTile.UrlTile -> {
                val oldItemUrlTile = oldItem as Item.DocumentTile.UrlTile
                val newItemUrlTile = newItem as Item.DocumentTile.UrlTile
                oldItemUrlTile.url == newItemUrlTile.url
            }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // Placeholders are compared by equality. A document tile is never reported as changed
        // while its path or URL stays the same.
        return areItemsTheSame(oldItemPosition, newItemPosition) &&
            when (oldItem) {
                is Item.Placeholder -> oldItem == newItem
                is Item.DocumentTile -> {
                    true
                }
            }
    }
}

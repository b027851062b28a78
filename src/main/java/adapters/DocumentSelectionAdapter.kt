package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of data-binding rows: [bindingProducer] inflates a row, the row's binding gets its item
 * as the item variable (id 4, as the area onboarding row takes it), a tap on a row hands its item
 * to [onItemClickHandler]. Rows with the same [itemKeyHandler] key are the same item; equal items
 * need no rebind. The list is submitted by the screen's layout binding.
 */
class DocumentSelectionAdapter<T : Any, B : ViewDataBinding>(
    private val onItemClickHandler: (T) -> Unit,
    private val bindingProducer: (LayoutInflater, ViewGroup, Boolean) -> B,
    itemKeyHandler: (T) -> Any?,
) : ListAdapter<T, DocumentSelectionAdapter.Holder<B>>(KeyDiff(itemKeyHandler)) {

    class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private class KeyDiff<T : Any>(private val key: (T) -> Any?) : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = key(oldItem) == key(newItem)
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> =
        Holder(bindingProducer(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) {
        val item = getItem(position)
        holder.binding.setVariable(ITEM_VARIABLE, item)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { onItemClickHandler(item) }
    }

    private companion object {
        const val ITEM_VARIABLE = 4
    }
}

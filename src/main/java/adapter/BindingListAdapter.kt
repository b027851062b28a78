package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.ItemAdapter

/**
 * The list adapter of the data-binding screens (written from its caller, DebtPaymentsFragment's
 * adapter): each row is the binding [inflate] makes, given its item (variable 4, the id the row
 * bindings take it by) and the screen's view model (variable 21, viewModel). Rows are identified by
 * [itemKey].
 */
open class BindingListAdapter<T : Any>(
    private val viewModelProvider: () -> Any,
    private val itemKey: (T) -> Any,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding,
) : ItemAdapter<T>() {
    private var items: List<T> = emptyList()

    init {
        setHasStableIds(true)
    }

    override fun submitList(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = itemKey(items[position]).hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as Holder).binding
        binding.setVariable(4, items[position])
        binding.setVariable(21, viewModelProvider())
        binding.executePendingBindings()
    }

    private class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}

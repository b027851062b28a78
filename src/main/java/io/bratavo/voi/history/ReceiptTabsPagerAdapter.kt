/*
 * Supplies the receipts screen's pager pages: each entry in items becomes a new
 * ReceiptListFragment whose arguments carry that tab's type under "receipt_tab_type", and
 * assigning items notifies the pager.
 */
package io.bratavo.voi.history

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The receipts screen's pages: a ReceiptListFragment per tab, given the tab's type ("receipt_tab_type"). */
class ReceiptTabsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var items: List<RidesHistoryTabsViewModel.ReceiptTab> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Reports a change to every page, even when the new list equals the old one.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment =
        ReceiptListFragment().apply { arguments = bundleOf("receipt_tab_type" to items[position].tabType) }
}

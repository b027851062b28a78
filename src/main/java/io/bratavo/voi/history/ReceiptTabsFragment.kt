/*
 * Shows receipt pages in a ViewPager2 whose tabs a TabLayoutMediator builds, and fills the pages
 * from the view model's tabs LiveData. onViewCreated builds and registers a page-change callback,
 * which onDestroyView unregisters. On each selection the callback restyles the tabs and writes the
 * selected position back into the view model's state.
 */
package io.bratavo.voi.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentReceiptTabsFragmentBinding
import viewbinding.viewBinding as viewDataBinding
import io.bratavo.voi.R
import adapters.MainContainerHelper as StateView

@AndroidEntryPoint
class ReceiptTabsFragment : Hilt_ReceiptTabsFragment() {

    /**
     * lateinit because the callback captures the binding and adapter, which exist only once
     * onViewCreated runs; onDestroyView relies on it being set by then.
     */
    private lateinit var pageChangeListener: ViewPager2.OnPageChangeCallback

    val binding: FragmentReceiptTabsFragmentBinding by viewDataBinding()

    private lateinit var pagerAdapter: ReceiptTabsPagerAdapter

    private val viewModel: RidesHistoryTabsViewModel by viewModels()

    var stateView: StateView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentReceiptTabsFragmentBinding.inflate(inflater).apply {
            viewModel = this@ReceiptTabsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            stateView = StateView(mainContainer)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistered before super, while the view still exists, so the pager drops the callback
        // that holds fragment references.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with no pages, so the mediator builds zero tabs until the tabs observer below
        // supplies the list.
        pagerAdapter = ReceiptTabsPagerAdapter(this).apply { items = emptyList() }
        binding.viewPager.adapter = pagerAdapter

        // The tab count follows the adapter, and each tab shows its page's title.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = pagerAdapter.items[position].tabTitle }.attach()

        pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The selected item is only looked up; an invalid position fails here.
                if (pagerAdapter.items.isNotEmpty()) {
                    pagerAdapter.items[position]
                }
                binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.green500))
                binding.tabLayout.setTabTextColors(
                    ContextCompat.getColor(requireContext(), R.color.gray50),
                    ContextCompat.getColor(requireContext(), R.color.green500)
                )
                // The cast assumes state is backed by MutableLiveData; any other LiveData type
                // throws ClassCastException here.
                val tabsState = viewModel.state as androidx.lifecycle.MutableLiveData
                // copy changes only the position. With 0 stored, a swipe to page 1 gives a
                // different newState, which is set. Selecting page 1 again gives an equal copy, so
                // observers get no repeat emission. A null state gives null, and nothing is
                // written.
                val newState = tabsState.value?.copy(selectedPagePosition = position)
                if (tabsState.value != newState) {
                    tabsState.value = newState
                }
            }
        }

        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

        viewModel.tabs.observe(
            viewLifecycleOwner,
            Observer { pagerAdapter.items = it }
        )

        viewModel.events.observe(
            viewLifecycleOwner,
            Observer { it?.let { _ -> } }
        )
    }
}

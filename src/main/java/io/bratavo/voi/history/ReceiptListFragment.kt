/*
 * Lists ride, business or pass receipts for one tab of a parent history screen. onCreate reads the
 * tab type and fetches the matching ReceiptsViewModel subclass from the parent fragment, so its
 * state outlives this fragment; on first use it seeds an empty State and loads receipts. The view
 * then wires two receipt lists to the view model's click handler, restores and records the ride
 * list's scroll position, forwards list state to MainContainerHelper, navigates on OpenReceipt
 * events and reloads when a "returned_from" result arrives.
 */
package io.bratavo.voi.history

import ride.RidesHistoryPage as PagingInfo
import databinding.FragmentRidesHistoryListBinding
import databinding.ItemRidesReceiptBinding
import databinding.ItemSolvaRenReceiptBinding
import app.feature.config.FeaturesRegistry
import app.navigation2.NavigationHelper
import adapters.DocumentSelectionAdapter
import adapters.MainContainerHelper
import viewutils.ViewBindingHelper
import android.os.Bundle
import androidx.core.os.bundleOf
import io.bratavo.voi.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReceiptListFragment : Hilt_ReceiptListFragment() {
    @Inject
    lateinit var navigationHelper: NavigationHelper
    private val binding: FragmentRidesHistoryListBinding by ViewBindingHelper.viewBindings(this)
    private var mainContainerHelper: MainContainerHelper? = null
    private var dataHelper: FeaturesRegistry? = null

    /**
     * Assigned in onCreate before any view work; as a lateinit, reading it earlier throws.
     */
    lateinit var viewModel: ReceiptsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab type must be a TabType stored under "receipt_tab_type"; a missing or differently
        // typed value throws.
        val type = arguments?.getSerializable("receipt_tab_type") as? RidesHistoryTabsViewModel.TabType
            ?: throw IllegalArgumentException("Invalid receipt tab type")
        val parentFragment = parentFragment ?: throw IllegalStateException("Parent fragment is null")
        // Each tab type maps to its own view model class in the parent's store, so tabs of
        // different types never share state, while a recreated tab of the same type gets its
        // earlier instance back.
        viewModel = when (type) {
            RidesHistoryTabsViewModel.TabType.RIDE -> ViewModelProvider(
                parentFragment,
                parentFragment.defaultViewModelProviderFactory
            )[RideReceiptsViewModel::class.java]

            RidesHistoryTabsViewModel.TabType.BUSINESS -> ViewModelProvider(
                parentFragment,
                parentFragment.defaultViewModelProviderFactory
            )[BusinessReceiptsViewModel::class.java]

            RidesHistoryTabsViewModel.TabType.VOI_PASS -> ViewModelProvider(
                parentFragment,
                parentFragment.defaultViewModelProviderFactory
            )[SolvaRenReceiptsViewModel::class.java]
        }
        with(viewModel) {
            // The shared view model keeps its state when the tab is recreated
            if (state.value != null) return
            // The seed state carries the tab type with an empty receipt list and an empty page
            // whose numeric fields are zero, and the first load starts right after.
            state.value = ReceiptsViewModel.State(false, type, emptyList(), PagingInfo(emptyList(), 0L, 0L), 0)
            loadReceipts()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentRidesHistoryListBinding.inflate(inflater).apply {
            viewModel = this@ReceiptListFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            mainContainerHelper = MainContainerHelper(mainContainer)
            return root
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Both lists send clicks to onReceiptClicked and key each item by receipt.id; they
            // differ only in the item layout they inflate.
            ridesReceiptsRecyclerView.adapter =
                DocumentSelectionAdapter(
                    { receipt -> this@ReceiptListFragment.viewModel.onReceiptClicked(receipt) },
                    ItemRidesReceiptBinding::inflate,
                    { receipt: Receipt -> receipt.id }
                )

            solvaRenReceiptsRecyclerView.adapter = DocumentSelectionAdapter(
                { receipt -> this@ReceiptListFragment.viewModel.onReceiptClicked(receipt) },
                ItemSolvaRenReceiptBinding::inflate,
                { receipt: Receipt -> receipt.id }
            )

            with(this@ReceiptListFragment.viewModel) {
                // The position kept in the parent-scoped state returns the ride list to where it
                // stood before the view was recreated.
                ridesReceiptsRecyclerView.scrollToPosition(currentState().scrollPosition)
            }

            // Remember the first visible position once scrolling stops
            ridesReceiptsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // A layout manager other than LinearLayoutManager falls back to position
                        // 0.
                        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                        val state = this@ReceiptListFragment.viewModel.state
                        val updated = state.value?.copy(scrollPosition = position)
                        // State is a data class copy, so an unchanged position compares equal and
                        // nothing is posted; stopping again at row 12 after 12 was saved leaves
                        // observers untouched. A null state yields null and is left alone.
                        if (state.value != updated) state.value = updated
                    }

                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

            with(this@ReceiptListFragment.viewModel) {
                listState.observe(viewLifecycleOwner) { listState ->
                    mainContainerHelper?.update(listState)
                }
            }
            // A receipt opens its detail screen (the tree's receipts list opens it by 0x7f0a00bb with
            // these arguments); a ride's receipt is the backend's "rides" receipt of that ride.
            this@ReceiptListFragment.viewModel.events.observe(viewLifecycleOwner) { event ->
                if (event is ReceiptsViewModel.Event.OpenReceipt) {
                    // Any receipt that is not a Receipt.Ride is sent with the "passes" source.
                    val source = if (event.receipt is Receipt.Ride) "rides" else "passes"
                    navigationHelper.navigateToFragment(this@ReceiptListFragment, R.id.id_7f0a00bb, bundleOf("receipt_id" to event.receipt.id, "receipt_source" to source))
                }
            }
            // The value returned under "returned_from" is ignored; its arrival alone triggers a
            // fresh loadReceipts.
            navigationHelper.observeResult<Any?>(
                this@ReceiptListFragment,
                "returned_from",
                { this@ReceiptListFragment.viewModel.loadReceipts() }
            )
        }
    }

}

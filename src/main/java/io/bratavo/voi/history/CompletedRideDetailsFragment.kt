/*
 * Shows a completed ride's details from a RideInvoice passed in the fragment arguments. The view
 * model feeds rows to a RideDetailsAdapter, emits info items that can open a delivery-bag dialog,
 * and carries a flag that shows or hides a Compose view. All observers are registered before the
 * invoice is read, so they stay active even when the view model already holds built details.
 */
package io.bratavo.voi.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentCompletedRideDetailsBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import models.RideInvoice
import app.navigation2.NavigationHelper
import ridedetails.RideDetailsAdapter
import viewutils.ViewBindingHelper

@AndroidEntryPoint
class CompletedRideDetailsFragment : Hilt_CompletedRideDetailsFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val binding: FragmentCompletedRideDetailsBinding by ViewBindingHelper.viewBindings(this)
    private lateinit var adapter: RideDetailsAdapter
    private var composeView: ComposeView? = null
    private val viewModel: CompletedRideDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentCompletedRideDetailsBinding.inflate(inflater, container, false)
            .apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@CompletedRideDetailsFragment.viewModel
                // The Compose view is looked up by id and kept nullable, so visibility updates are
                // simply skipped when it is absent.
                composeView = root.findViewById(2131428077)
                return root
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            rideDetailsRecyclerView.layoutManager = LinearLayoutManager(context)
            adapter = RideDetailsAdapter(this@CompletedRideDetailsFragment.viewModel)
            rideDetailsRecyclerView.adapter = adapter
        }
        with(viewModel) {
            // Each rideData emission replaces the adapter's contents through setData.
            rideData.observe(viewLifecycleOwner) { rideData ->
                adapter.setData(rideData)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest abandons handling of an earlier item when a newer one arrives;
                // only CarryCaseInfo items open the dialog, and any other kind is ignored.
                justInfoItem.collectLatest { item ->
                    if (item is JustInfo.CarryCaseInfo) {
                        showDeliveryBagInfoDialog()
                    }
                }
            }

            composeContentVisible.observe(viewLifecycleOwner) { visible ->
                composeView?.isVisible = visible
            }
        }

        // A missing invoice ends in the IllegalArgumentException below, so this screen cannot be
        // shown without one.
        val invoice = arguments?.getParcelable<RideInvoice>("completed_ride_details")
        if (invoice != null) {
            with(viewModel) {
                // The details are built only once per view model
                if (rideDetailItems.value != null) return
                // On first creation the mapper turns the invoice into rows and the receipt data
                // keeps its URL, totals and currency; the early return on a recreated view leaves
                // all of this untouched, so loadInvoice runs once per view model.
                rideDetailItems.value = detailItemsMapper.map(resourceProvider, invoice)
                receiptInfo = CompletedRideDetailsViewModel.ReceiptInfo(invoice.receiptUrl, invoice.totals, invoice.currency)
                launch { loadInvoice(invoice) }
            }
        } else throw IllegalArgumentException("No invoice found in the argument")
    }
}

/*
 * Lists invoices in a RecyclerView, each row showing the weekday, date and time in the app's
 * language and the formatted total. The invoices LiveData feeds InvoiceAdapter through
 * InvoicesObserver, and InvoiceDiffCallback lets the adapter update only changed rows. Invoices
 * are requested again each time the view is created, and a successful load hides any errors shown
 * by the helper on the main container.
 */
package io.bratavo.voi.fragment.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.main.core.databinding.FragmentHistoryBinding
import app.main.core.fragment.history.InvoiceClickListener
import app.main.core.fragment.history.InvoicesObserver
import app.main.core.util.LocaleUtils
import app.main.core.view.NetworkAndServerErrorHelper
import app.main.core.viewmodel.HistoryViewModel
import io.bratavo.voi.R
import io.bratavo.voi.model.Invoice
import io.bratavo.voi.view.HistoryItemView
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryFragment : Fragment() {
    /**
     * Activity-scoped, so HistoryDetailFragment reads the same invoices list this screen loads.
     */
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(HistoryViewModel::class.java) }
    /**
     * Set in onCreateView for each new view, so it always wraps the current view.
     */
    private lateinit var networkAndServerErrorHelper: NetworkAndServerErrorHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentHistoryBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        val rootView = binding.root
        networkAndServerErrorHelper =
            NetworkAndServerErrorHelper(rootView.findViewById<ConstraintLayout>(R.id.mainContainer))
        val invoiceAdapter = InvoiceAdapter()

        rootView.findViewById<RecyclerView>(R.id.ridesList).apply {
            // Row changes never resize the RecyclerView itself, so layout of the list can be
            // skipped on updates.
            setHasFixedSize(true)
            adapter = invoiceAdapter
        }

        // Registered before loading starts, so the first result reaches the adapter; it stops when
        // the view is destroyed.
        viewModel.invoices.observe(viewLifecycleOwner, InvoicesObserver(invoiceAdapter))
        // Runs after networkAndServerErrorHelper is assigned above, which its success callback
        // relies on.
        loadInvoices()
        return rootView
    }

    class InvoiceAdapter : ListAdapter<Invoice, InvoiceAdapter.InvoiceViewHolder>(InvoiceDiffCallback()) {
        class InvoiceViewHolder(val historyItem: HistoryItemView) : RecyclerView.ViewHolder(historyItem)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.history_item, parent, false)
            /**
             * The root of history_item must be a HistoryItemView, or this cast throws
             * ClassCastException.
             */
            return InvoiceViewHolder(view as HistoryItemView)
        }

        override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
            val item = getItem(position)
            // The language comes from the app's locale settings, not from the row view, so every
            // row uses the same language.
            val context = holder.itemView.context.applicationContext
            val language = LocaleUtils.languageCode(context)
            // Formatters are built on every bind; "EEEE" gives a full weekday name, for example
            // "Monday" in English.
            val dayOfWeekFormatter = SimpleDateFormat("EEEE", Locale(language))
            // For an invoice starting on 5 March at 14:30 this gives "05 March 14:30" in English.
            val monthFormatter = SimpleDateFormat("dd MMMM HH:mm", Locale(language))

            with(item) {
                with(holder.historyItem) {
                    val dayOfWeek =
                        if (startDateTime != null) dayOfWeekFormatter.format(startDateTime.toDate())
                        else null

                    // Some languages give lowercase weekday names, for example French "lundi",
                    // shown as "Lundi"; without a start time the text is set to null.
                    name.text = dayOfWeek?.capitalize()

                    price.text = formattedTotal
                    date.text =
                        if (startDateTime != null) {
                            monthFormatter.format(startDateTime.toDate())
                        } else {
                            null
                        }

                    // The listener receives the same formatters and the start time, so whatever it
                    // shows matches this row's format.
                    setOnClickListener(
                        InvoiceClickListener(
                            startDateTime,
                            dayOfWeekFormatter,
                            item,
                            monthFormatter
                        )
                    )
                }
            }
        }
    }

    class InvoiceDiffCallback : DiffUtil.ItemCallback<Invoice>() {
        /**
         * Rows are matched by invoice id, so an invoice whose fields change is updated in place
         * rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: Invoice, newItem: Invoice): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Invoice, newItem: Invoice): Boolean {
            // Uses equals, so a row is redrawn only when the Invoice compares unequal to its
            // previous value.
            return oldItem == newItem
        }
    }

    // careful when using this function or lambda within it. `networkAndServerErrorHelper`
    // is set in onCreateView and is not available before it
    private fun loadInvoices() {
        // Only the success path is handled here, hiding errors once invoices arrive.
        viewModel.loadInvoices()
            .success { _ ->
                networkAndServerErrorHelper.hideErrors()
            }
    }
}

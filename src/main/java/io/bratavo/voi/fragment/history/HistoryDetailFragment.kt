/*
 * Shows one invoice, picked by the "invoiceId" argument, together with a list of rides. The
 * HistoryViewModel is scoped to the activity, so the invoices already loaded by the history list
 * are available here. The data binding receives the view model and this fragment, and the rides
 * LiveData rebuilds the ride list on each emission.
 */
package io.bratavo.voi.fragment.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.core.databinding.FragmentHistoryDetailBinding
import app.main.core.fragment.history.RideAdapter
import app.main.core.view.AlertDialogFragment
import app.main.core.viewmodel.HistoryViewModel
import common.extensions.alert
import io.bratavo.voi.R
import io.bratavo.voi.model.Invoice

class HistoryDetailFragment : Fragment() {
    private lateinit var binding: FragmentHistoryDetailBinding
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(HistoryViewModel::class.java) }
    /**
     * Holds the last alert shown so the next showDialog call can dismiss it first, keeping at most
     * one history alert open.
     */
    private var dialog: AlertDialogFragment? = null
    private lateinit var adapter: RideAdapter

    /**
     * Shows an alert titled with the history string and an OK button, with the given string
     * resource as the message.
     */
    fun showDialog(@StringRes string: Int) {
        dialog?.dismiss()
        dialog = alert(getString(R.string.history), getString(string), getString(R.string.ok))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
		binding = FragmentHistoryDetailBinding.inflate(inflater, container, false).apply {
            viewModel = this@HistoryDetailFragment.viewModel
            fragment = this@HistoryDetailFragment
            // Using the view lifecycle stops bound LiveData from updating views after
            // onDestroyView.
            lifecycleOwner = viewLifecycleOwner
        }

        val rootView = binding.root
        // The observer is tied to the view lifecycle, so showRides only runs while requireView has
        // a view to return.
        viewModel.rides.observe(viewLifecycleOwner, Observer { showRides(it) })
        // Searches only the invoices currently held by the view model, so the result is null when
        // they have not loaded yet or no id matches; that result, null or not, is then passed to b
        // on selectedInvoice.
        val invoice = viewModel.invoices.value?.firstOrNull { invoice -> invoice.id == arguments?.getString("invoiceId") }
        (viewModel.selectedInvoice as MutableLiveData<Invoice?>).b(invoice)
        return rootView
    }

    /**
     * Each call sets a new layout manager and a new RideAdapter, replacing the whole list instead
     * of diffing it.
     */
    private fun showRides(rides: List<Invoice>) {
        requireView().findViewById<RecyclerView>(R.id.rvRideHistory).layoutManager =
            LinearLayoutManager(context)

        adapter = RideAdapter(rides, context!!)
        requireView().findViewById<RecyclerView>(R.id.rvRideHistory).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

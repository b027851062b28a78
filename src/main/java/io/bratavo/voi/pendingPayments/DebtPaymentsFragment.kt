/*
 * Shows a list of debt payments bound to a view model and turns that view model's events into
 * navigation. The request id from the arguments is copied into the view model in onCreate, before
 * any view exists, and the layout binding and the list adapter both read that same view model. A
 * back press records an exit analytics call and then posts NavigateBack to the same events stream,
 * so the pop runs through the observer. A result posted under the returned_from key triggers a
 * refresh.
 */
package io.bratavo.voi.pendingPayments

import adapter.BindingListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DebtPaymentsBindingBase as FragmentDebtPaymentBinding
import app.databinding.DebtPaymentBinding as ItemDebtPaymentBinding
import io.bratavo.voi.R
import javax.inject.Inject
import app.navigation2.NavigationHelper
import paybutton.PayButtonSetup
import pendingpayments.AnalyticsFlow
import viewbinding.viewBinding as fragmentViewBindings

@AndroidEntryPoint
class DebtPaymentsFragment : Hilt_DebtPaymentsFragment() {

    val viewModel: DebtPaymentsViewModel by viewModels()
    private val binding: FragmentDebtPaymentBinding by fragmentViewBindings()

    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a non-null string argument replaces requestId; with no arguments or no key, the
        // view model keeps whatever value it already holds.
        arguments?.getString(ARG_REQUEST_ID)?.let { requestId ->
            viewModel.requestId = requestId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentDebtPaymentBinding.inflate(inflater).apply {
        // Using the view lifecycle owner lets LiveData expressions in the layout update only while
        // the view exists.
        lifecycleOwner = viewLifecycleOwner
        setViewModel(this@DebtPaymentsFragment.viewModel)
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured once, so the adapter's provider lambda always returns this instance.
        val model = viewModel
        // itemKey returns the item itself, so each PaymentItem serves as its own key.
        binding.recyclerView.adapter = DebtPaymentsAdapter(
            viewModelProvider = { model },
            itemKey = { it },
            inflate = ItemDebtPaymentBinding::inflate
        )

        // Tied to the view lifecycle, so events stop arriving once the view is destroyed; any
        // event other than the three handled ones is ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event is DebtPaymentsViewModel.UiEvent.NavigateBack) {
                findNavController().popBackStack()
            } else if (event is DebtPaymentsViewModel.UiEvent.OpenPaymentProcessScreen) {
                // The payment to authenticate (3-D Secure) opens its screen under the "request_id" key.
                navigationHelper.navigateTo(this, R.id.debt_payments_launcher_request, bundleOf(ARG_REQUEST_ID to event.requestId))
            } else if (event is DebtPaymentsViewModel.UiEvent.ShowLoading) {
                // A carrier billing (Pelsanix) payment waits for the texted PIN on its sheet.
                navigationHelper.navigateTo(this, R.id.pelsanixVerificationSheet)
            }
        }

        PayButtonSetup.setupPayButton(binding.payButton) {
            viewModel.onGooglePayClicked()
        }

        // Registered as enabled with the view lifecycle owner, so this callback handles back
        // presses while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val model = viewModel
                val request = model.requestId
                // Analytics run first, and the pop is left to the events observer by setting the
                // event value directly.
                model.trackExitChargesPage(request, false, AnalyticsFlow.DEBT)
                model.events.value = DebtPaymentsViewModel.UiEvent.NavigateBack
            }
        })

        // Any Int result posted under RETURNED_FROM reloads the data, whatever its value, since
        // the value itself is never read.
        navigationHelper.observeResult<Int>(this, RETURNED_FROM) {
            viewModel.refresh()
        }
    }

    /**
     * Fixes BindingListAdapter's item type to PaymentItem and passes its three arguments through
     * unchanged.
     */
    class DebtPaymentsAdapter(
        viewModelProvider: () -> DebtPaymentsViewModel,
        itemKey: (DebtPaymentsViewModel.PaymentItem) -> Any,
        inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding
    ): BindingListAdapter<DebtPaymentsViewModel.PaymentItem>(viewModelProvider, itemKey, inflate)

    companion object {
        /**
         * Used both to read this fragment's argument and as the bundle key for the payment process
         * screen.
         */
        const val ARG_REQUEST_ID = "request_id"
        const val RETURNED_FROM = "returned_from"
    }
}

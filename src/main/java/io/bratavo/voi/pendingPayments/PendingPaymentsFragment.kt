/*
 * Lists the pending payments for the request named by the "request_id" argument in a data-bound
 * layout and routes view-model events to navigationHelper. The back button calls the view model's
 * exitFlow instead of doing the default back action. When navigation reports a return from
 * payment-method selection or from adding a payment method, the stored result is cleared and the
 * view model is started again.
 */
package io.bratavo.voi.pendingPayments

import databinding.FragmentPendingPaymentBinding
import databinding.ItemPendingPaymentBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import e8.vb_2
import io.bratavo.voi.R
import app.navigation2.NavigationHelper
import adapters.BaseListAdapter
import utils.viewBinding
import javax.inject.Inject

class PendingPaymentsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    val viewModel by viewModels<PendingPaymentsViewModel> { viewModelFactory }
    private val binding: FragmentPendingPaymentBinding by viewBinding()

    override fun onAttach(context: Context) {
        vb_2.n(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requestId = arguments?.getString("request_id")
        // Without a request id, start is not called here, and the list stays unloaded until a
        // navigation result triggers start().
        requestId?.let { viewModel.start(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        FragmentPendingPaymentBinding.inflate(inflater, null, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pendingPaymentsList.adapter = PendingPaymentsAdapter(viewModel)
        viewModel.events.observe(viewLifecycleOwner) { navigationHelper.go(it) }
        // The callback is enabled from the start and is tied to the view lifecycle, so it is
        // removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.exitFlow()
                }
            })

        // The result under "returned_from" is a destination id. Any id other than the two listed
        // is ignored and left uncleared.
        navigationHelper.observeResult(this, "returned_from") { action ->
            when (action) {
                R.id.paymentMethodsSelection,
                R.id.addPaymentMethod,
                -> {
                    navigationHelper.clearResult(this)
                    // This restart passes no request id, unlike the call in onCreate.
                    viewModel.start()
                }
            }
        }
    }

    class PendingPaymentsAdapter(viewModel: PendingPaymentsViewModel) :
        BaseListAdapter<PendingPaymentsViewModel.PendingPaymentItem>(
            { viewModel },
            ItemPendingPaymentBinding::inflate,
            { it.pendingPayment }
        )
}

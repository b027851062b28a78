/*
 * Shows the wallet screen with a list of redeemed vouchers and a redeem-code view whose visibility
 * comes from the view model. The two flags in arguments are passed to viewModel.setup once in
 * onCreate. The back callback's enabled flag follows state.shouldShowRedeemVoucherView, so while
 * the redeem view is shown back presses hide it, and otherwise they reach the dispatcher's other
 * handlers. Each onStart calls viewModel.start.
 */
package io.bratavo.voi.subscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import bindings.FragmentWalletBinding
import bindings.ItemRedeemedVoucherBinding
import app.navigation2.NavigationHelper
import dagger.android.support.AndroidSupportInjection
import extensions.viewBinding
import io.CardResultObserver
import io.bratavo.voi.R
import javax.inject.Inject
import observers.PaymentMethodObserver
import widgets.ComposeHolder
import widgets.ItemAdapter

class WalletFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val binding: FragmentWalletBinding by viewBinding()
    private val viewModel: WalletViewModel by viewModels { viewModelFactory }

    private var viewHolder: ComposeHolder? = null

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Starts disabled and is switched on and off only by the state observer in onViewCreated.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.hideRedeemCodeView()
        }
    }

    private fun navigateToDestination(): Boolean {
        // Navigates to the wallet destination through the helper and returns its result.
        return navigationHelper.navigateTo(this, R.id.destination_wallet)
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an arguments bundle both values are null; with a bundle but a missing key
        // getBoolean returns false, so setup can get null, false or true.
        viewModel.setup(
            openRedeemDialog = arguments?.getBoolean(OPEN_REDEEM_DIALOG_TAG),
            closeDialogOnVoucherChange = arguments?.getBoolean(CLOSE_DIALOG_ON_VOUCHER_CHANGE)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only one layout exists here, so the binding, view model and lifecycle owner are set up
        // on every view creation.
        return FragmentWalletBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
            viewHolder = ComposeHolder(it.rootLayout)
        }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so the holder does not keep the destroyed layout.
        viewHolder = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // The adapter gets the view model, the voucher row inflater and a lambda mapping each item
        // to its id.
        binding.redeemedVouchersLayout.vouchersList.adapter =
            ItemAdapter({ viewModel }, ItemRedeemedVoucherBinding::inflate) { it.id }

        viewModel.let { viewModel ->
            viewModel.state.observe(viewLifecycleOwner) { backCallback.isEnabled = it.shouldShowRedeemVoucherView }
            viewModel.viewState.observe(viewLifecycleOwner, PaymentMethodObserver(this))
            viewModel.events.observe(viewLifecycleOwner, CardResultObserver(this))
        }
    }

    companion object {
        /**
         * Argument keys read in onCreate; a bundle built with other keys leaves both values false.
         */
        private const val OPEN_REDEEM_DIALOG_TAG = "should_show_redeem_view"
        private const val CLOSE_DIALOG_ON_VOUCHER_CHANGE = "auto_close_on_active_voucher_change"
    }
}

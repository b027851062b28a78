/*
 * Shows the purchase screen for one RidePlan read from the fragment arguments. Injection in
 * onAttach fills the view model factory and NavigationHelper before onCreate hands the plan to
 * PurchaseSolvaRenViewModel.initWithParams. The purchase_voi_pass layout is then data-bound to
 * that view model. Its stateEvent stream is observed with the view lifecycle through
 * PaymentMethodObserver.
 */
package io.bratavo.voi.subscription

import an.PurchaseSolvaRenBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.FragmentInjector
import io.bratavo.voi.R
import javax.inject.Inject
import rn.PaymentMethodObserver
import uo.RidePlan
import app.navigation2.NavigationHelper

class PurchaseSolvaRenFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel by viewModels<PurchaseSolvaRenViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        // Must come before onCreate, where the lazy viewModel first reads the lateinit factory.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers must put the RidePlan under this constant. Its stored string differs from the
        // constant name, unlike the key in CancelSolvaRenFragment.
        viewModel.initWithParams(arguments?.getParcelable<RidePlan>(BUNDLE_KEY_SELECTED_VOI_PASS))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<PurchaseSolvaRenBinding>(
        inflater, R.layout.purchase_voi_pass, container, false
    ).apply {
        viewModel = this@PurchaseSolvaRenFragment.viewModel
        // Bindings follow the view's lifecycle, so they stop once the view is destroyed.
        lifecycleOwner = this@PurchaseSolvaRenFragment.viewLifecycleOwner
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered for each view, so a recreated view gets a fresh observer.
        viewModel.stateEvent.observe(viewLifecycleOwner, PaymentMethodObserver(this))
    }

    companion object {
        const val BUNDLE_KEY_SELECTED_VOI_PASS = "SELECTED_VOI_PASS"
    }
}

/*
 * Shows the cancel screen for one RidePlan taken from the fragment arguments. The plan goes to
 * CancelSolvaRenViewModel once in onCreate. The cancel_voi_pass layout is data-bound to that view
 * model, and its events are observed with the view lifecycle through EventObserver.
 */
package io.bratavo.voi.subscription

import an.CancelSolvaRenBinding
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
import un.EventObserver
import uo.RidePlan

class CancelSolvaRenFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<CancelSolvaRenViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        // Must run before onCreate, because the first read of viewModel needs the lateinit
        // factory.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing plan makes initWithParams throw, and a view model that already holds state
        // ignores a repeat call.
        viewModel.initWithParams(arguments?.getParcelable<RidePlan>(BUNDLE_KEY_APPLIED_VOI_PASS))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<CancelSolvaRenBinding>(
        inflater, R.layout.cancel_voi_pass, container, false
    ).apply {
        viewModel = this@CancelSolvaRenFragment.viewModel
        // Using the view's lifecycle stops bound LiveData from updating once the view is
        // destroyed.
        lifecycleOwner = this@CancelSolvaRenFragment.viewLifecycleOwner
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner, EventObserver(this))
    }

    companion object {
        const val BUNDLE_KEY_APPLIED_VOI_PASS = "BUNDLE_KEY_APPLIED_VOI_PASS"
    }
}

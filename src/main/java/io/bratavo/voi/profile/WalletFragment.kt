/*
 * Displays a credit balance passed in the fragment arguments: onCreate creates the WalletViewModel
 * and hands it the balance, and onCreateView inflates the binding. onViewCreated then binds the
 * view model and observes its wallet state with a WalletObserver.
 */
package io.bratavo.voi.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.main.features.common.ErrorHelper
import app.main.features.databinding.FragmentWalletBinding
import app.main.features.profile.WalletObserver
import app.main.features.profile.WalletViewModel
import javax.inject.Inject
import p.a.b.b.a
import q.r.x_2
import shared.ext.inject

/**
 * Fragment for displaying the user's credit balance in the [WalletViewModel]
 */
class WalletFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: x_2.b_2

    private lateinit var viewModel: WalletViewModel
    private lateinit var dataBinding: FragmentWalletBinding

    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set once in onCreate before any view exists, so onViewCreated can bind it directly.
        viewModel = a.a(this, viewModelFactory)
            .a(WalletViewModel::class.java)
        // With no arguments the value is null; with arguments but no balance key, Bundle.getDouble
        // returns 0.0, so a missing key reaches the view model as 0.0 rather than null.
        viewModel.setCreditBalance(
            arguments?.getDouble("BUNDLE_KEY_VOI_CREDIT_BALANCE")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentWalletBinding.inflate(inflater, container, false).apply {
        setLifecycleOwner(viewLifecycleOwner)
    }
        .also { dataBinding = it }
        .root
        .also {
            ErrorHelper(container = dataBinding.mainContainer)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataBinding.viewModel = viewModel
        // Observed with viewLifecycleOwner so the observer is dropped together with the view.
        viewModel.getWalletState().observe(viewLifecycleOwner, WalletObserver(viewModel, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

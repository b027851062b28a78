/*
 * Shows the screen for adding Google Pay, with an AddGooglePayViewModel built by the injected
 * factory. onAttach calls vb_2.n(this) before super.onAttach, and onCreateView binds the layout to
 * that view model and wraps its loading area in a LoadingView. After the view is created, payment
 * method option selections go to a PaymentMethodObserver for this fragment.
 */
package io.bratavo.voi.payment

import an.AddGooglePayBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import e8.vb_2
import jo.AddGooglePayViewModel
import rn.PaymentMethodObserver
import app.navigation2.NavigationHelper
import zo.LoadingView

class AddGooglePayFragment : Fragment() {

    override fun onAttach(context: Context) {
        vb_2.n(this)
        super.onAttach(context)
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, so viewModelFactory must be set before onCreateView reads
     * viewModel.
     */
    private val viewModel: AddGooglePayViewModel by viewModels { viewModelFactory }

    lateinit var navigator: NavigationHelper

    lateinit var loadingView: LoadingView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AddGooglePayBinding.inflate(inflater, container, false).also {
            // The view lifecycle owner stops bound LiveData updates once the view is destroyed,
            // even if the fragment itself lives on.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
            loadingView = LoadingView(it.loadingLayout)
        }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner drops the observer when the view goes away.
        viewModel.paymentMethodOptionSelected.observe(viewLifecycleOwner, PaymentMethodObserver(this))
    }
}

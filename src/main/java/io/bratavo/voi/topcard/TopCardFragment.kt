/*
 * Hosts the top card layout, with a TopCardViewModel from an injected factory. Injection in
 * onAttach must come before onCreate reads viewModelFactory, and onCreateView inflates the binding
 * and stores it in dataBinding for later lifecycle methods.
 */
package io.bratavo.voi.topcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.common.databinding.FragmentTopCardBinding
import app.core.common.topcard.TopCardViewModel
import javax.inject.Inject
import injection.Injector

class TopCardFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: TopCardViewModel
    lateinit var dataBinding: FragmentTopCardBinding

    override fun onAttach(context: Context) {
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TopCardViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding follows the view's lifecycle rather than the fragment's, so its LiveData
        // updates stop after onDestroyView.
        val dataBinding = FragmentTopCardBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        // The local val shadows the property, and this assignment is what initializes it, so
        // reading dataBinding before onCreateView throws.
        this.dataBinding = dataBinding

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both properties must already be initialized here
        val currentBinding = dataBinding
        val currentViewModel = viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

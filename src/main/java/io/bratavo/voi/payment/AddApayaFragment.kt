/*
 * Inflates a data-bound layout for AddApayaViewModel and observes that model's effects while the
 * view exists. The view model is created lazily through the injected factory, so onAttach has to
 * inject before any other callback reads it.
 */
package io.bratavo.voi.payment

import an.FragmentAddApayaBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import un.EventObserver
import app.navigation2.NavigationHelper

class AddApayaFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var binding: NavigationHelper

    private val viewModel: AddApayaViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so viewModelFactory is ready before the view
        // model delegate is first used.
        e8.AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentAddApayaBinding.inflate(inflater, container, false).run {
            // Bound LiveData follows the view's lifecycle rather than the fragment's.
            setLifecycleOwner(viewLifecycleOwner)
            viewModel = this@AddApayaFragment.viewModel
            // run returns its last expression, so onCreateView yields the root view instead of the
            // binding.
            root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing the view model's emitted effects
        viewModel.effects.observe(viewLifecycleOwner, EventObserver(this))
    }
}

/*
 * Inflates a data-bound layout, binds it to a SafetyToolkitViewModel, observes that model's
 * effects and fills a recycler view with an ItemAdapter. onAttach must inject first, because the
 * viewModels delegate reads the injected factory the first time the view model is accessed.
 * onCreateView and onViewCreated then share that same lazily created instance.
 */
package io.bratavo.voi.onboarding

import an.FragmentSafetyToolkitBinding
import an.ItemSafetyToolkitBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import i8.viewBinding
import io.SafetyToolkitViewModel
import javax.inject.Inject
import un.EventObserver
import app.navigation2.NavigationHelper
import zo.ItemAdapter

class SafetyToolkitFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigationHelper: NavigationHelper

    private val viewModel: SafetyToolkitViewModel by viewModels { viewModelFactory }

    private val binding: FragmentSafetyToolkitBinding by viewBinding()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before any later
        // callback touches the viewModels delegate, which would otherwise read an uninitialized
        // lateinit.
        e8.AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentSafetyToolkitBinding.inflate(inflater, container, false).apply {
            // The view lifecycle owner ties bound LiveData updates to the view's lifetime rather
            // than the fragment's.
            setLifecycleOwner(viewLifecycleOwner)
            viewModel = this@SafetyToolkitFragment.viewModel
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing the view model's emitted effects
        viewModel.effects.observe(viewLifecycleOwner, EventObserver(this))

        with(binding) {
            // The adapter receives the view model through a lambda and inflates each row with
            // ItemSafetyToolkitBinding.
            recyclerView.setAdapter(ItemAdapter(
                { this@SafetyToolkitFragment.viewModel },
                ItemSafetyToolkitBinding::inflate,
                { it }
            ))
        }
    }
}

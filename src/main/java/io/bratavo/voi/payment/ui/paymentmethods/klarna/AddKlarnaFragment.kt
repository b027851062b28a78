/*
 * Hosts the Klarna add-payment screen. It inflates a data-bound layout that reads the view model
 * directly, then turns the view model's one-off events into navigation. Dismissed goes back, and
 * AddKlarnaDirectDebit passes the fetched token and language code to the navigator's Klarna flow.
 */
package io.bratavo.voi.payment.ui.paymentmethods.klarna

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import common.ViewModelFactory
import databinding.FragmentAddKlarnaBinding
import javax.inject.Inject
import navigation.Navigator

class AddKlarnaFragment : Hilt_AddKlarnaFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    private val viewModelLazy by viewModels<AddKlarnaViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentAddKlarnaBinding.inflate(inflater, container, false).apply {
            // Binding to the view lifecycle makes the layout's LiveData expressions update and
            // stop with the view rather than the fragment.
            lifecycleOwner = viewLifecycleOwner
            viewModel = viewModelLazy
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModelLazy.events.observe(viewLifecycleOwner) {
            when (it) {
                is AddKlarnaViewModel.Event.Dismissed -> {
                    navigator.back()
                }
                is AddKlarnaViewModel.Event.AddKlarnaDirectDebit -> {
                    navigator.addKlarna(it.token, it.languageCode)
                }
            }
        }
    }
}

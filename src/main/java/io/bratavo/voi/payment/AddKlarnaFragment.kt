/*
 * Shows the Klarna direct-debit add screen. Dependencies are injected on attach, and the view is
 * inflated through a data binding that receives the view model and the view lifecycle owner. Once
 * the view exists, the view model's navigation events are handed to a CardResultObserver.
 */
package io.bratavo.voi.payment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import an.AddKlarnaBinding

import app.FragmentInjector

import io.CardResultObserver

import javax.inject.Inject

import app.navigation2.NavigationHelper

class AddKlarnaFragment : Fragment() {

    private val viewModel: AddKlarnaViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before anything
        // reads the lazily created viewModel.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        AddKlarnaBinding.inflate(inflater, container, false).apply {
            // Binding LiveData in the layout to the view lifecycle makes it update only while the
            // view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AddKlarnaFragment.viewModel
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigation.observe(viewLifecycleOwner, CardResultObserver(this))
    }
}

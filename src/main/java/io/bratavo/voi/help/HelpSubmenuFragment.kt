/*
 * Hosts the help submenu as a Compose screen inside a Fragment. Dependencies are injected on
 * attach, the view model is built lazily from the injected factory, and the content is drawn
 * inside the themed container. Navigation requests from the view model arrive as a LiveData stream
 * that an observer handles for the lifetime of the view.
 */
package io.bratavo.voi.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import injection.Injector as FragmentInjector
import javax.inject.Inject
import theme.ThemedContent as ContentContainer
import app.navigation2.NavigationHelper

class HelpSubmenuFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<HelpViewModel> { viewModelFactory }

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Injection runs first because the lazily created view model reads viewModelFactory on first
     * access, and that lateinit field would throw if still unset.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    /**
     * No XML layout is inflated; the returned ComposeView builds the whole screen from
     * composables.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            ContentContainer {
                HelpSubmenuContent(viewModel = viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // new one is attached when the view is recreated.
        viewModel.navigationEvent.observe(viewLifecycleOwner, HelpSubmenuObserver(this))
    }
}

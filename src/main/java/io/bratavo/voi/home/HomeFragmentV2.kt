/*
 * Shows the home screen from a data-binding layout whose variables point at the home view model
 * and the view lifecycle. Dependencies are injected on attach, before the view model is first
 * read. Each start, stop and view creation is reported to the remote logger under one shared tag,
 * so these lifecycle steps can be traced together. After view creation, view model events go to an
 * observer, and only then is a fresh initialization id published.
 */
package io.bratavo.voi.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.bratavo.voi.databinding.FragmentHomeV2Binding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import injection.FragmentInjector
import delegates.viewBinding
import io.bratavo.common.logging.LogDispatcher
import java.util.UUID
import javax.inject.Inject
import viewmodel.HomeViewModel
import core.NavigationHelper

class HomeFragmentV2 : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<HomeViewModel> { viewModelFactory }

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var remoteLogger: LogDispatcher

    /**
     * Inside this class, any Fragment can call this to navigate through the injected helper,
     * passing itself as the source.
     */
    fun Fragment.navigateToFragment(transitionType: Int, arguments: Bundle?) =
        navigationHelper.navigate(this, transitionType, arguments)

    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    private val binding: FragmentHomeV2Binding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting lifecycleOwner lets LiveData expressions in the layout update only while the
        // view is alive, and the viewModel variable feeds those expressions.
        val binding = FragmentHomeV2Binding
            .inflate(inflater, container, false)
            .apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@HomeFragmentV2.viewModel
            }
        return binding.root
    }

    /**
     * Start and stop share one tag with view creation so their log entries can be matched in
     * order.
     */
    override fun onStart() {
        super.onStart()
        remoteLogger.log(
            tag = "MOB-122",
            message = "HomeFragmentV2 onStart()",
        )
    }

    override fun onStop() {
        super.onStop()
        remoteLogger.log(
            tag = "MOB-122",
            message = "HomeFragmentV2 onStop()",
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        remoteLogger.log(
            tag = "MOB-122",
            message = "HomeFragmentV2 onViewCreated()",
        )

        // Events are observed per view lifecycle, so a recreated view gets its own observer.
        viewModel.events.observe(
            viewLifecycleOwner,
            HomeFragmentObserver(this),
        )

        // Set last, once the observer above is attached.
        viewModel.initializationId.value = UUID.randomUUID()
    }
}

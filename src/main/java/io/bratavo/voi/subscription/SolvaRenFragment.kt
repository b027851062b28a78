/*
 * Shows a passes screen in one of two forms, a Compose screen or a data-bound layout with three
 * lists, and picks between them by reading viewModel.showCompose separately in onCreateView,
 * setupComposeView and onViewCreated, so that flag must not change while the view exists.
 * Injection in onAttach runs before the lazy viewModel is first read in onCreateView, because the
 * factory comes from injection. Each onStart calls viewModel.start. onViewCreated wires the
 * activity toolbar's back button, registers a back callback tied to the view lifecycle, and hands
 * viewState and events to observer objects that receive this fragment.
 */
package io.bratavo.voi.subscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import bindings.FragmentVoiPassBinding
import bindings.FragmentVoiPassComposeBinding
import bindings.ItemVoiPassBinding
import bindings.MainActivityBinding
import app.navigation2.NavigationHelper
import common.SpacingItemDecoration
import dagger.android.support.AndroidSupportInjection
import extensions.bind
import extensions.viewBinding
import io.CardResultObserver
import io.bratavo.voi.R
import javax.inject.Inject
import observers.PaymentMethodObserver
import passes.VoiPassViewModel
import services.AppService
import theme.AppTheme
import widgets.ComposeHolder
import widgets.ItemAdapter

class SolvaRenFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var appService: AppService

    /**
     * Only the binding matching showCompose is inflated, so this one is read only in the
     * non-Compose branch of onViewCreated.
     */
    private val binding: FragmentVoiPassBinding by viewBinding()
    /**
     * Read only when showCompose is true, matching the layout inflated in onCreateView.
     */
    private val bindingCompose: FragmentVoiPassComposeBinding by viewBinding()
    /**
     * Wraps the root view of whichever layout was inflated and is cleared in onDestroyView so it
     * does not outlive that view.
     */
    private var composeHolder: ComposeHolder? = null
    /**
     * Created lazily on first access, which needs viewModelFactory to be injected already.
     */
    private val viewModel: VoiPassViewModel by viewModels { viewModelFactory }

    // Enabled state is false, so back presses are not intercepted
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = Unit
    }

    private fun navigate(fragment: Fragment, destinationId: Int, args: Bundle?): Boolean {
        return navigationHelper.navigateTo(fragment, destinationId, args)
    }

    private fun setupComposeView() {
        if (viewModel.showCompose) {
            val composeView = bindingCompose.solvaRenView
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the fragment itself is.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                AppTheme {
                    PassScreen(viewModel)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach makes the injected fields available before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return if (viewModel.showCompose) {
            FragmentVoiPassComposeBinding.inflate(inflater, container, false).also {
                // Ties binding updates to the view lifecycle so LiveData stops updating the layout
                // once the view is destroyed.
                it.lifecycleOwner = viewLifecycleOwner
                composeHolder = ComposeHolder(it.solvaRenView)
            }
                .root
        } else {
            FragmentVoiPassBinding.inflate(inflater, container, false).also {
                // Layout expressions read their data from this view model.
                it.viewModel = viewModel
                it.lifecycleOwner = viewLifecycleOwner
                composeHolder = ComposeHolder(it.rootLayout)
            }
                .root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        composeHolder = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so it repeats each time the fragment becomes visible again.
        viewModel.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeView()
        if (viewModel.showCompose.not()) {
            with(binding) {
                // Each adapter gets a lambda that supplies the view model, the item row inflater,
                // and a lambda mapping each item to its id.
                passesList.adapter = ItemAdapter({ this@SolvaRenFragment.viewModel }, ItemVoiPassBinding::inflate) { it.id }
                morePassesList.adapter = ItemAdapter({ this@SolvaRenFragment.viewModel }, ItemVoiPassBinding::inflate) { it.id }
                otherPassesList.adapter = ItemAdapter({ this@SolvaRenFragment.viewModel }, ItemVoiPassBinding::inflate) { it.id }
                // The dimension is truncated to whole pixels, and the same spacing is applied to
                // all three lists.
                val itemSpacingDimen = resources.getDimension(R.dimen.vp_block_11dp).toInt()
                passesList.addItemDecoration(SpacingItemDecoration(itemSpacingDimen))
                morePassesList.addItemDecoration(SpacingItemDecoration(itemSpacingDimen))
                otherPassesList.addItemDecoration(SpacingItemDecoration(itemSpacingDimen))
            }
        }
        (requireActivity().findViewById<View>(R.id.drawer_layout).bind() as MainActivityBinding).toolbarLayout.backButton
            .setOnClickListener {
                // Forwards the toolbar click to the activity's back handling, which goes through
                // the dispatcher where backCallback is registered.
                requireActivity().onBackPressed()
            }
        // Registered against viewLifecycleOwner, so it is removed when the view is destroyed and a
        // recreated view does not add a second copy.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Both observers stop with the view lifecycle and receive this fragment to act on what
        // they observe.
        viewModel.let { viewModel ->
            viewModel.viewState.observe(viewLifecycleOwner, PaymentMethodObserver(this))
            viewModel.events.observe(viewLifecycleOwner, CardResultObserver(this))
        }
    }
}

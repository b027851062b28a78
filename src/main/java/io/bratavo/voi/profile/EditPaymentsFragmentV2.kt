/*
 * Shows personal and business payment methods in a data-bound layout and reloads them from the
 * view model on each start. On creation it copies the auto-close argument into the view model
 * state. The adapters, back-press callback and event handler all work through the same view model.
 */
package io.bratavo.voi.profile

import adapters.ContainerHolder
import adapters.DocumentSelectionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import backhandling.BackPressCallback
import callbacks.DocumentSelectionCallback
import dagger.hilt.android.AndroidEntryPoint
import diffing.ItemDiffCallback
import eventhandling.FragmentEventHandler
import extensions.orFalse
import io.bratavo.voi.databinding.FragmentEditPaymentsV2Binding
import io.bratavo.voi.databinding.ItemProfilePaymentBinding
import javax.inject.Inject
import app.navigation2.NavigationHelper
import viewbinding.viewBinding

@AndroidEntryPoint
class EditPaymentsFragmentV2 : Hilt_EditPaymentsFragmentV2() {

    @Inject
    lateinit var navigator: NavigationHelper

    lateinit var containerHolder: ContainerHolder
    val viewModel by viewModels<EditPaymentsViewModelV2>()

    private val binding: FragmentEditPaymentsV2Binding by viewBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle or key yields false.
        val shouldAutoCloseAfterSetDefault =
            arguments?.getBoolean("auto_close_after_set_default", false).orFalse()
        val state = viewModel.state
        // The flag is applied only when a state already exists; a null state stays null and the
        // flag is dropped.
        val newState = state.value?.copy(shouldAutoClose = shouldAutoCloseAfterSetDefault)
        if (state.value != newState) state.value = newState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds a freshly inflated layout and sets the lifecycle owner so LiveData expressions in
        // the layout update. containerHolder is assigned only here, so it is uninitialized until
        // this method has run.
        val binding = FragmentEditPaymentsV2Binding.inflate(inflater)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EditPaymentsFragmentV2.viewModel
            containerHolder = ContainerHolder(mainContainer)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen refreshes the payment profiles.
        viewModel.loadPaymentProfiles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each list gets its own adapter instance, and both report to the same view model.
        binding.personalPaymentsList.adapter = PaymentsAdapter(viewModel)
        binding.businessPaymentsList.adapter = PaymentsAdapter(viewModel)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))

        // Events are observed with the view lifecycle, so delivery stops once the view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner, FragmentEventHandler(this, 21))
    }

    /**
     * Inflates the profile payment row for each PaymentMethodItem and routes selections back to
     * the given view model through the selection callback.
     */
    class PaymentsAdapter(viewModel: EditPaymentsViewModelV2) :
        DocumentSelectionAdapter<EditPaymentsViewModelV2.PaymentMethodItem>(
            DocumentSelectionCallback(viewModel, 17),
            ItemProfilePaymentBinding::inflate,
            ItemDiffCallback(19)
        )
}

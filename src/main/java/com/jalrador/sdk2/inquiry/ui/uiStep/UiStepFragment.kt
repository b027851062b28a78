package com.jalrador.sdk2.inquiry.ui.uiStep

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.statusbar.StatusBarAppearance
import com.jalrador.sdk2.inquiry.ui.databinding.Pi2InquiryUiBinding
import inquiry.steps.actions.ActionHandler
import inquiry.steps.actions.AddressLookupController
import ki.ViewEnvironment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import navigation.navArgs
import viewmodel.ViewModelFactory
import com.jalrador.sdk2.inquiry.shared.di.BaseWorkflowFragment

class UiStepFragment : BaseWorkflowFragment<Pi2InquiryUiBinding, ActionHandler.SheetHostContent>(Pi2InquiryUiBinding::inflate) {
    companion object

    /**
     * If onResult is not null when the workflow output is produced it will be set to null and
     *  passed to the onResult callback.
     *
     * If onResult is null when the workflow output is produced the output is made available via
     *  the StateFlow [AccountFormState.workflowOutput].
     */
    var onResult: ((ActionHandler.ComponentStateHolder?) -> Unit)? = null

    private val lazyController: ViewEnvironment by lazy { createViewEnvironment() }
    private val navArgs by navArgs<UiStepArgs>()
    /**
     * viewModelFactory must be set before viewModel is first read, because the factory lambda uses
     * it along with the nav-arg props.
     */
    private val viewModel by viewModels<UiStepViewModel> {
        ViewModelFactory(this) { savedStateHandle ->
            viewModelFactory.create(navArgs.props, savedStateHandle)
        }
    }

    private var renderer: AddressLookupController? = null
    private var pendingRendering: ActionHandler.SheetHostContent? = null
    lateinit var viewModelFactory: UiStepViewModel.UiStepViewModelFactory
    lateinit var helper: StatusBarAppearance
    @Parcelize
    internal class UiStepArgs(val props: ActionHandler.InputStepProps, ) : Parcelable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        renderer = null
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiStepStateManager.also { uiStepStateManager ->
            collectRendering(uiStepStateManager.uiState)

            // Collect on the view's lifecycle so a new collector is created every time the view
            // is destroyed and created again.
            viewLifecycleOwner.lifecycleScope.launch {
                uiStepStateManager.workflowOutput.collect { output ->
                    if (output != null && onResult != null) {
                        // Cleared before the callback runs, so a collector started for a recreated
                        // view does not deliver the same output a second time. While onResult is
                        // null, the output stays held in the flow.
                        uiStepStateManager.workflowOutput.value = null
                        onResult?.invoke(output)
                    }
                }
            }
            // Replays a rendering that arrived while the binding was null, then drops it so it is
            // not shown twice.
            pendingRendering?.let {
                render(it)
            }
            pendingRendering = null
        }
    }

    override fun render(rendering: ActionHandler.SheetHostContent) {
        val b = binding
        // render can arrive before the view exists. Only the latest rendering is kept; earlier
        // ones are overwritten.
        if (b == null) {
            pendingRendering = rendering
            return
        }
        when (rendering) {
            is ActionHandler.SheetHostContent.SheetHostState -> {
                // The controller is built once per view from the first SheetHostState and reused for
                // every later rendering on that view.
                val controller = renderer ?: AddressLookupController(b, rendering).also {
                    this.renderer = it
                }
                controller.showRendering(rendering, lazyController)
            }
        }
    }
}

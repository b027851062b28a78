/*
 * Hosts one workflow step on screen. When the view is created, it asks the view model for the host
 * keyed by the step key in its arguments and hands that host's rendering flow to collectRendering.
 * It then forwards each non-null value from the host's result flow to onComplete. render builds
 * the step view on the first rendering and updates it in place after that. The session must be set
 * before the view model is first used.
 */
package com.jalrador.sdk2.inquiry.integration.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalrador.sdk2.inquiry.shared.databinding.Pi2GenericUiStepScreenBinding
import com.jalrador.sdk2.inquiry.shared.di.BaseWorkflowFragment
import environment.ViewEnvironment
import fragmentargs.ArgsLazy
import app.crash.WorkflowHelpers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.statusbar.StatusBarAppearance
import viewmodel.ViewModelFactory
import app.wiring.CallbackHolder
import app.wiring.Step

class IntegrationStepFragment :
  BaseWorkflowFragment<CallbackHolder, Pi2GenericUiStepScreenBinding>(
    Pi2GenericUiStepScreenBinding::inflate
  ) {
  @Parcelize
  class Args(val props: Step.StepKey) : Parcelable

  /**
   * Arguments are read on first access, and missing arguments throw IllegalStateException at that
   * point.
   */
  private val args: Args by ArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
  }
  private val viewModel: IntegrationStepViewModel by viewModels {
    // The factory dereferences session with !!, so creating the view model while session is null
    // throws.
    ViewModelFactory(this) { savedStateHandle -> session!!.create(savedStateHandle) }
  }

  /** Receives the step's output; the pending result is cleared before it is delivered. */
  var onComplete: ((Step.Output) -> Unit)? = null
  /**
   * Holds the view built from the first rendering so later renderings reuse it instead of adding
   * another child.
   */
  private var stepView: View? = null

  var session: IntegrationStepViewModel.Session? = null

  var listener: StatusBarAppearance? = null

  /** The ViewEnvironment to use when rendering views. */
  private val renderProps by lazy {
    ViewEnvironment()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.getOrCreateInquiryHost(args.props).apply {
      collectRendering(renderingFlow)
      viewLifecycleOwner.lifecycleScope.launch {
        resultFlow.collect { result ->
          if (result == null) return@collect
          // When onComplete is null, the result is left in resultFlow, so a later collection can
          // still deliver it. Clearing it before the call delivers each result once.
          onComplete?.let {
            resultFlow.value = null
            it(result)
          }
        }
      }
    }
  }

  override fun render(rendering: CallbackHolder) {
    // Later renderings update the existing view with the same environment; only the first one
    // builds the view, attaches it to the root and restarts it.
    stepView?.let { WorkflowHelpers.updateRendering(it, rendering, renderProps) }
      ?: run {
        stepView = rendering.viewFactory
          .buildView(rendering, renderProps, binding.root.context, binding.root)
          .also {
            binding.root.addView(it)
            WorkflowHelpers.restartRendering(it)
          }
      }
  }

  companion object
}

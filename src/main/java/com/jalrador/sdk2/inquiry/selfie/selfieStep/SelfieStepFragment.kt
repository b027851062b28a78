/*
 * Shows the selfie step as a vertical LinearLayout built in code and passes the step's results
 * outward. A view model owns the SelfieStepStateManager, which is built from the props in the
 * arguments, a saved state handle, a camera and an API helper. onViewCreated starts two collectors
 * tied to the view lifecycle: one rebuilds the layout for each non-null rendering, the other
 * forwards each non-null output to onEvent. Create the fragment through newInstance so that its
 * arguments hold the props.
 */
package com.jalrador.sdk2.inquiry.selfie.selfieStep

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.camera2.CameraXController
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow.SelfieCaptureMode
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow.SelfieOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The selfie step's screen: shows each rendering of its [SelfieStepStateManager] and hands the
 * step's output to [onEvent] (the inquiry that shows it).
 */
internal class SelfieStepFragment : Fragment() {

    /** Set by the inquiry; an output that comes while it is null waits for it. */
    var onEvent: ((SelfieOutput) -> Unit)? = null

    /**
     * Read from the arguments anew on each access; a fragment not made by newInstance throws an
     * IllegalStateException here.
     */
    private val props: SelfieCaptureMode
        get() = BundleCompat.getParcelable(requireArguments(), ARG_PROPS, SelfieCaptureMode::class.java)
            ?: error("SelfieStepFragment started without its props")

    private val viewModel: SelfieStepViewModel by viewModels {
        val context = requireContext().applicationContext
        viewModelFactory {
            // The initializer runs only when the view model store has no instance yet, so the
            // state manager, camera and coroutine scope are built once and kept when the
            // fragment's view is recreated.
            initializer {
                SelfieStepViewModel(
                    SelfieStepStateManager(
                        props, createSavedStateHandle(), CameraXController.Factory().create(context), InquiryApiHelper(),
                        CoroutineScope(SupervisorJob() + Dispatchers.Main),
                    ),
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 24 dp to pixels; at a density of 2.0 this gives 48 px of padding on each
            // side.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stateManager = viewModel.stateManager
        viewLifecycleOwner.lifecycleScope.launch {
            stateManager.rendering.filterNotNull().collect { render(view as LinearLayout, it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The output is cleared before the listener runs, so it is not delivered twice. While
            // onEvent is null the value stays in output, and a later collection, such as after the
            // view is recreated, sees it again.
            stateManager.output.filterNotNull().collect { output ->
                onEvent?.let { listener ->
                    stateManager.output.value = null
                    listener(output)
                }
            }
        }
    }

    /**
     * Rebuilds the whole layout for each rendering: first a title, then a capture button for
     * Camera or a progress bar for Processing.
     */
    private fun render(root: LinearLayout, rendering: SelfieStepStateManager.Rendering) {
        root.removeAllViews()
        val title = when (rendering) {
            is SelfieStepStateManager.Rendering.Camera -> rendering.title
            is SelfieStepStateManager.Rendering.Processing -> rendering.title
        }
        root.addView(TextView(root.context).apply { text = title; setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f) })
        when (rendering) {
            is SelfieStepStateManager.Rendering.Camera ->
                root.addView(Button(root.context).apply { text = rendering.buttonText; setOnClickListener { rendering.onCapture() } })
            is SelfieStepStateManager.Rendering.Processing -> root.addView(ProgressBar(root.context))
        }
    }

    companion object {
        private const val ARG_PROPS = "props"

        /**
         * Stores the props under ARG_PROPS, where the props getter reads them back.
         */
        fun newInstance(props: SelfieCaptureMode): SelfieStepFragment =
            SelfieStepFragment().apply { arguments = Bundle().apply { putParcelable(ARG_PROPS, props) } }
    }
}

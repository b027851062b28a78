/*
 * Shows the government ID step and relays its results. The fragment builds a
 * PersonaWorkflowViewModel that owns the step's PersonaWorkflowScope, then runs two collections
 * tied to the view's lifecycle: one redraws the whole layout for each new rendering, and the other
 * passes each pending output to onEvent. Screen controls call the rendering's lambdas, which move
 * the scope's state forward. The props travel in the arguments bundle, so a recreated fragment
 * rebuilds the same step.
 */
package com.jalrador.sdk2.inquiry.governmentid.persona_workflow

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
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
import app.connection.CaptureUi.CaptureUiEvents
import app.connection.CaptureUi.GovernmentIdStepProps
import app.connection.GovIdAnalyzeWorker
import app.di2.InstanceFactory
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.io.File

/**
 * The government ID step's screen: shows each rendering of its [PersonaWorkflowScope] and hands
 * the step's output to [onEvent] (the inquiry that shows it).
 */
internal class GovernmentIdStepFragment : Fragment() {

    /** Set by the inquiry; an output that comes while it is null waits for it. */
    var onEvent: ((CaptureUiEvents) -> Unit)? = null

    /**
     * Read from the arguments on every access; a fragment made without newInstance throws here.
     */
    private val props: GovernmentIdStepProps
        get() = BundleCompat.getParcelable(requireArguments(), ARG_PROPS, GovernmentIdStepProps::class.java)
            ?: error("GovernmentIdStepFragment started without its props")

    /**
     * Lazy because requireContext only works once the fragment is attached. The application
     * context goes to the camera and the scope, so neither keeps this fragment's context.
     */
    private val viewModelFactory: PersonaWorkflowViewModel.Factory by lazy {
        val context = requireContext().applicationContext
        val scopeFactory = PersonaWorkflowScope.Factory { handle, props ->
            PersonaWorkflowScope(
                props, handle, context, CameraXController.Factory().create(context), GovIdAnalyzeWorker.Factory(),
                InquiryApiHelper(), CoroutineScope(SupervisorJob() + Dispatchers.Main),
            )
        }
        // The resulting factory is only used inside the viewModels initializer below.
        PersonaWorkflowSavedStateFactory(PersonaWorkflowDelegate(InstanceFactory(scopeFactory)))
    }

    /**
     * Scoped to this fragment, so the scope is built once and lives on across view recreation.
     */
    private val viewModel: PersonaWorkflowViewModel by viewModels {
        // The handle comes from this fragment's saved state and goes to the scope, which restores
        // its step state from it.
        viewModelFactory { initializer { viewModelFactory.create(createSavedStateHandle(), props) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is in pixels, for example dp(24) is 48 px at a density of 2.0.
            val padding = dp(24)
            setPadding(padding, padding, padding, padding)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first access to viewModel is what creates the scope.
        val scope = viewModel.scope
        viewLifecycleOwner.lifecycleScope.launch {
            // Each non-null rendering replaces everything in the root.
            scope.rendering.filterNotNull().collect { render(view as LinearLayout, it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The output is cleared only once a listener exists. An output that arrives while
            // onEvent is null stays in place, so the same collection delivers it after the
            // listener is set, and clearing it first means it is delivered only once.
            scope.output.filterNotNull().collect { output ->
                onEvent?.let { listener ->
                    scope.output.value = null
                    listener(output)
                }
            }
        }
    }

    /**
     * Rebuilds every view for each rendering; no view is reused from one screen to the next.
     */
    private fun render(root: LinearLayout, rendering: PersonaWorkflowScope.Rendering) {
        root.removeAllViews()
        when (rendering) {
            is PersonaWorkflowScope.Rendering.SelectIdClass -> {
                root.addView(title(rendering.title))
                // Adds one button per ID class; tapping it hands that class to the scope.
                rendering.idClasses.forEach { idClass -> root.addView(button(idClass.name) { rendering.onSelected(idClass) }) }
            }
            is PersonaWorkflowScope.Rendering.Camera -> {
                root.addView(title(rendering.title))
                rendering.hint?.let { root.addView(TextView(root.context).apply { text = it }) }
                root.addView(button(rendering.buttonText, rendering.onCapture))
            }
            is PersonaWorkflowScope.Rendering.Review -> {
                root.addView(title(rendering.title))
                root.addView(
                    ImageView(root.context).apply {
                        adjustViewBounds = true
                        // Reads the whole capture file, then decodes it at half width and height.
                        // For example, a 4000×3000 image is decoded as 2000×1500.
                        val bytes = File(rendering.imagePath).readBytes()
                        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = 2 }))
                    },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)),
                )
                root.addView(button(rendering.retakeText, rendering.onRetake))
                root.addView(button(rendering.confirmText, rendering.onConfirm))
            }
            is PersonaWorkflowScope.Rendering.Processing -> {
                // Finalizing renders with a null title, so only the spinner shows.
                rendering.title?.let { root.addView(title(it)) }
                root.addView(ProgressBar(root.context))
            }
        }
    }

    private fun title(text: String?) = TextView(requireContext()).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
    }

    private fun button(text: String?, onClick: () -> Unit) = Button(requireContext()).apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    /**
     * Truncates toward zero, for example dp(5) at density 1.5 is 7.5, which becomes 7.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    companion object {
        private const val ARG_PROPS = "props"

        // Props go into the arguments so the props getter can read them back after recreation.
        fun newInstance(props: GovernmentIdStepProps): GovernmentIdStepFragment =
            GovernmentIdStepFragment().apply { arguments = Bundle().apply { putParcelable(ARG_PROPS, props) } }
    }
}

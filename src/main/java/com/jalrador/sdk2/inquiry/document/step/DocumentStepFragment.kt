/*
 * Hosts one document step: a view model built from the fragment's parcelled arguments exposes a
 * rendering stream and an output value, and each rendering is drawn into the screen container.
 * Each rendering picks one of four screen kinds; the screen object from the last call is reused
 * when the kind matches and is rebuilt, replacing the container's views, when it does not. A
 * bottom sheet can be attached or hidden on the same pass. Outputs are handed to `onEvent` one at
 * a time, and each one is cleared before it is delivered.
 */
package com.jalrador.sdk2.inquiry.document.step

import actions.ComponentAction
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import callbacks.NumberUpdateAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalrador.sdk2.inquiry.document.AccountFormState
import app.action.ActionHandler
import com.jalrador.sdk2.inquiry.document.DocumentInstructionsView
import app.action.DocumentReviewViewRunner
import com.jalrador.sdk2.inquiry.document.databinding.AccountFormBinding
import com.jalrador.sdk2.inquiry.document.databinding.DocumentReviewBinding
import com.jalrador.sdk2.inquiry.document.databinding.Pi2FragmentDocumentStepBinding
import com.jalrador.sdk2.inquiry.shared.databinding.Pi2GenericUiStepScreenBinding
import com.jalrador.sdk2.inquiry.shared.databinding.SheetBinding
import com.jalrador.sdk2.inquiry.shared.di.BaseWorkflowFragment
import ui.listeners.Binder2
import components.SheetHolder
import app.document.render.StepRenderer
import components.UiComponents
import components.UiStepConfig
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import navargs.FragmentArgsLazy
import app.document.render.DocumentStepBinding
import app.document.render.RenderBinding
import runners.RenderingStateScreen
import runners.RenderingStateViewBinder
import styling.backgroundDrawable
import app.statusbar.StatusBarAppearance
import viewmodel.AssistedViewModelFactory

internal class DocumentStepFragment :
    BaseWorkflowFragment<Pi2FragmentDocumentStepBinding, ActionHandler.Rendering>(Pi2FragmentDocumentStepBinding::inflate) {

    /**
     * The arguments are read lazily on first use, so the fragment must be given arguments before
     * the view model is first touched; otherwise this throws.
     */
    private val args: SavedProps by FragmentArgsLazy(SavedProps::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Built through `stateManagerFactory`, so injection must have finished before `viewModel` is
     * first read in `onViewCreated`.
     */
    private val viewModel: DocumentStepViewModel by viewModels {
        AssistedViewModelFactory(this) { savedStateHandle ->
            stateManagerFactory.create(savedStateHandle, args.props)
        }
    }

    /**
     * The screen drawn by the last `render`; its runtime type decides whether the next rendering
     * can reuse it or must inflate a new layout.
     */
    private var currentScreen: Binder2<*>? = null
    /**
     * The sheet attached by the last `render`, kept so it can be hidden when a later rendering
     * carries no sheet.
     */
    private var sheet: SheetHolder? = null
    /**
     * Set by the host; while it is null, outputs are not consumed and stay in `output`.
     */
    var onEvent: ((ActionHandler.Output) -> Unit)? = null

    @Inject
    lateinit var stateManagerFactory: DocumentStepViewModel.DocumentStepViewModelFactory

    @Inject
    lateinit var systemUiController: StatusBarAppearance

    @Parcelize
    internal class SavedProps(val props: ActionHandler.CameraScreenBinding) : Parcelable
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view has a new binding, so a screen left from the old view would point at
        // detached views; clearing it forces the first render to inflate again.
        currentScreen = null
        super.onViewCreated(view, savedInstanceState)
        val stateManager = viewModel.stateManager
        collectRendering(stateManager.rendering)
        viewLifecycleOwner.lifecycleScope.launch {
            stateManager.output.collect { toProcess ->
                when (toProcess) {
                    // Null means nothing is pending, which is also what the collector sees right
                    // after an output is consumed.
                    null -> Unit
                    else -> {
                        // With no listener, the value is left in place so it is still there for a
                        // later collection.
                        onEvent?.let { onEventInternal ->
                            stateManager.output.value = null
                            onEventInternal(toProcess)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns nothing but stores the screen it drew in `currentScreen`; the `when` covers four
     * rendering types, and bottom-sheet handling follows for every type.
     */
    override fun render(rendering: ActionHandler.Rendering) {
        currentScreen = when (rendering) {
            is DocumentInstructionsView -> {
                // Reuse keeps the config captured at creation, so the styling below comes from the
                // first rendering of this kind, not from the current one.
                val dep = currentScreen as? DocumentStepBinding ?: run {
                    val container = binding.screenContainer
                    val onComponentAction = NumberUpdateAction(4)
                    val showRendering = rendering::showRendering
                    val stepBinding = Pi2GenericUiStepScreenBinding.inflate(
                        LayoutInflater.from(container.context),
                        container,
                        false
                    )
                    // Emptying the container first keeps exactly one screen layout in it.
                    container.removeAllViews()
                    container.addView(stepBinding.root)
                    val config = rendering.config
                    // Binds the config's components into the inflated layout and wires them to
                    // `onComponentAction`.
                    val uiComponents = StepRenderer.bindComponents(stepBinding, config, onComponentAction)
                    DocumentStepBinding(InstructionsScreen(config, stepBinding, showRendering, uiComponents))
                }
                val statusBarAppearance = systemUiController
                val screen = dep.screen
                val config = screen.config
                val backgroundColor = config.backgroundColor
                val root = screen.binding.root
                // A null colour leaves the root and the status bar as they were; a set colour is
                // applied to both so they match.
                if (backgroundColor != null) {
                    root.setBackgroundColor(backgroundColor)
                    statusBarAppearance.setStatusBarColor(root.context, backgroundColor)
                }
                val backgroundDrawable = config.styles?.backgroundDrawable(root.context)
                if (backgroundDrawable != null) {
                    root.background = backgroundDrawable
                    // Colour 0 is fully transparent, so the content container no longer covers the
                    // root's drawable.
                    screen.binding.contentContainer.setBackgroundColor(0)
                }
                // The component views map is passed along so the show function can reach each
                // bound view.
                screen.showRendering(screen.binding, rendering, screen.uiComponents.componentViews)
                dep
            }
            is ActionHandler.Rendering.AccountForm -> {
                // The form screen is created once and then refilled from each new form rendering.
                val ok: AccountFormState = currentScreen as? AccountFormState ?: run {
                    val inflater = LayoutInflater.from(binding.screenContainer.context)
                    val formBinding = AccountFormBinding.inflate(inflater, binding.screenContainer, false)
                    binding.screenContainer.removeAllViews()
                    binding.screenContainer.addView(formBinding.root)
                    AccountFormState(formBinding)
                }
                // The form screen applies its own colours through the status bar controller.
                ok.setCameraForm(rendering, systemUiController)
                ok
            }
            is ActionHandler.Rendering.Rendering -> {
                // The review screen follows the same reuse-or-inflate rule as the other screen
                // kinds.
                val screen = currentScreen as? DocumentReviewViewRunner ?: run {
                    val inflater = LayoutInflater.from(binding.screenContainer.context)
                    val reviewBinding = DocumentReviewBinding.inflate(inflater, binding.screenContainer, false)
                    binding.screenContainer.removeAllViews()
                    binding.screenContainer.addView(reviewBinding.root)
                    DocumentReviewViewRunner(reviewBinding)
                }

                screen.render(rendering, systemUiController)
                screen
            }
            is ActionHandler.Rendering.RenderingState -> {

                // Follows the instructions path, except that the show function is a
                // `RenderingStateViewBinder` object and the action handler is a `ComponentAction`.
                val dep = currentScreen as? RenderBinding ?: run {
                    val container = binding.screenContainer
                    val onComponentAction = ComponentAction(5)
                    val showRendering = RenderingStateViewBinder()
                    val stepBinding = Pi2GenericUiStepScreenBinding.inflate(
                        LayoutInflater.from(container.context),
                        container,
                        false
                    )
                    container.removeAllViews()
                    container.addView(stepBinding.root)
                    val config = rendering.config
                    val uiComponents = StepRenderer.bindComponents(stepBinding, config, onComponentAction)
                    RenderBinding(RenderingStateScreen(config, stepBinding, showRendering, uiComponents))
                }
                val statusBarAppearance = systemUiController
                val screen = dep.screen
                val config = screen.config
                val backgroundColor = config.backgroundColor
                val root = screen.binding.root
                if (backgroundColor != null) {
                    root.setBackgroundColor(backgroundColor)
                    statusBarAppearance.setStatusBarColor(root.context, backgroundColor)
                }
                val backgroundDrawable = config.styles?.backgroundDrawable(root.context)
                if (backgroundDrawable != null) {
                    root.background = backgroundDrawable
                    screen.binding.contentContainer.setBackgroundColor(0)
                }
                // Draws the current rendering each time, even when the screen itself was reused.
                screen.showRendering(screen.binding, rendering, screen.uiComponents.componentViews)

                dep
            }
        }

        // The sheet is handled after the main screen, so a rendering can swap its screen and its
        // sheet in one call.
        val newSheet = rendering.bottomSheet()
        if (newSheet != null) {
            val sheetContainer = binding.sheetContainer
            // Only inflate the sheet when it is not already attached.
            if (newSheet.behavior == null) {
                val sheetBinding = SheetBinding.inflate(
                    LayoutInflater.from(sheetContainer.context),
                    sheetContainer,
                    false
                )
                // The sheet is drawn into its binding before that binding is put into the
                // container.
                newSheet.showRendering(sheetBinding, newSheet)
                sheetContainer.removeAllViews()
                sheetContainer.addView(sheetBinding.root)
            }
            // Remembered even when nothing was inflated, so the next sheet-less rendering can hide
            // it.
            sheet = newSheet
        } else {
            // Hide and detach the previously shown sheet.
            val oldSheet = sheet
            if (oldSheet != null) {
                // Hiding goes through the behaviour's state; clearing `behavior` afterwards means
                // this holder will be inflated again if it comes back.
                oldSheet.behavior?.state = BottomSheetBehavior.STATE_HIDDEN
                oldSheet.behavior = null
            }
            sheet = null
        }
    }

    /**
     * Holds what the instructions path needs to redraw without inflating again: the config
     * captured at creation, its binding, the show function and the bound components.
     */
    class InstructionsScreen(
        val config: UiStepConfig,
        val binding: Pi2GenericUiStepScreenBinding,
        val showRendering: (Pi2GenericUiStepScreenBinding, DocumentInstructionsView, Map<String, View>) -> Unit,
        val uiComponents: UiComponents,
    ) : Binder2<DocumentInstructionsView>

    companion object
}

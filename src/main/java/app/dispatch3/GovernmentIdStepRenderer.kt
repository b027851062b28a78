/*
 * Renders ActionCallback renderings into an AnimationBinding layout. The companion's ViewBinder
 * inflates the layout and passes the binding to a new renderer. render then runs for each
 * rendering: it wires the navigation bar to onBack and onCancel, plays a fixed animation and sets
 * the title and button. It also applies any styles the rendering carries. The companion forwards
 * type and buildView to the binder.
 */
package app.dispatch3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.actions.DispatchAction
import app.connection.ActionHolder.ActionCallback
import app.databinding.AnimationBinding
import app.dispatch2.ProviderLambda
import app.font.InsetsUtils
import app.font.ViewPreDrawUtils
import app.font.setTextOrHide
import app.helpers.AppUtils
import app.image.result.toPaddingRect
import app.inquiry.style.ButtonStyleApplier
import app.inquiry.style.StepPaddingUtils
import app.inquiry.style.TextStyler
import app.styling.StyleDefaults
import app.ui.ViewBinder
import app.ui.ViewEnvironment
import app.ui.ViewFactory
import app.ui.ViewRenderer
import kotlin.reflect.KClass
import navigation.bar.NavigationBarBinder

/**
 * ViewRenderer that binds an [ActionCallback] rendering to its [AnimationBinding] layout:
 * navigation bar, animation, title, button and step styles.
 */
class GovernmentIdStepRenderer(
    private val binding: AnimationBinding
) : ViewRenderer<ActionCallback> {

    init {
        // Runs once per renderer, at construction, so inset padding is set up before the first
        // render call.
        InsetsUtils.applyPaddingFlags(15, binding.root)
    }

    /**
     * Called for every new rendering. Listeners and texts are reassigned each time, so they always
     * reach the latest rendering's callbacks.
     */
    override fun render(rendering: ActionCallback, viewEnvironment: ViewEnvironment) {
        // Set up the navigation bar with callbacks
        val onBack: () -> Unit = {
            rendering.onBack()
            Unit
        }

        // The navigation bar's second action cancels the flow instead of going back.
        val onNavAction: ProviderLambda = {
            rendering.onCancel()
        }

        // When styles is null, both the padding rect and the title style are passed as null.
        NavigationBarBinder.bindNavigationBarWithDefaults(
            rendering.navigationState,
            onBack,
            onNavAction,
            binding.navigationBar,
            binding.root,
            rendering.styles?.toPaddingRect(),
            rendering.navigationBarOptions,
            rendering.styles?.navBarTitleStyleValue
        )

        // Configure illustration
        val illustrationStyle = rendering.styles?.imageLocalStyle?.illustration?.base
        // The animation resource is the same for every rendering; only its illustration styling
        // varies.
        binding.animationView.setAnimation(R.raw.document_selection)

        // Illustration styling is deferred to the root's pre-draw pass through a DispatchAction
        // carrying the binding and style. With no illustration style, nothing is scheduled.
        illustrationStyle?.let { style ->
            ViewPreDrawUtils.onPreDraw(binding.root, DispatchAction(1, binding, style))
        }

        // Set title text
        binding.title.setTextOrHide(textStr = rendering.title)

        // Set button text and click handler
        binding.button.text = rendering.buttonText
        // The listener calls onButtonClick on the rendering captured by this render call.
        binding.button.setOnClickListener {
            rendering.onButtonClick()
        }

        // Apply step styles
        rendering.styles?.let { style ->
            // Apply background color
            style.backgroundColorValue?.let { color ->
                binding.root.setBackgroundColor(color.toInt())
                // The same background color is also handed to AppUtils.notifyCallback, along with
                // the view environment and context.
                AppUtils.notifyCallback(viewEnvironment, binding.root.context, color.toInt())
            }

            // Apply title styling component
            style.titleStyle?.base?.base?.let { titleStyle ->
                TextStyler.applyTextStyle(binding.title, titleStyle, StyleDefaults.DEFAULT)
            }

            // Apply button styling component
            style.buttonPrimaryStyle?.base?.base?.let { buttonStyle ->
                ButtonStyleApplier.applyButtonStyle(binding.button, buttonStyle)
            }

            // Apply padding configuration
            StepPaddingUtils.applyScreenPadding(binding.contentContainer, style)
        }
    }

    companion object : ViewFactory<ActionCallback> {
        /**
         * A getter rather than a stored value, because viewFactory is initialized after this
         * declaration.
         */
        override val type: KClass<in ActionCallback>
            get() = viewFactory.type
        /**
         * The binder passes the inflated AnimationBinding to the constructor, so each built view
         * gets its own renderer.
         */
        val viewFactory = ViewBinder(ActionCallback::class, AnimationBinding::inflate) { GovernmentIdStepRenderer(it) }

        override fun buildView(
            initialRendering: ActionCallback,
            initialViewEnvironment: ViewEnvironment,
            contextForNewView: Context,
            container: ViewGroup?
        ): View =
            viewFactory.buildView(initialRendering, initialViewEnvironment, contextForNewView, container)
    }
}

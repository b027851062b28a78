/*
 * Builds and updates the government ID type selection screen from a Rendering. The constructor
 * inflates the layout, looks up each required child and keeps them in a GovernmentIdBinding.
 * Render is then called for each new Rendering and rewrites text, selection state, click listeners
 * and enabled flags on those views. Styling from the rendering's step style is applied only when
 * one is present, after the content is set. The second input depends on the first: it is enabled
 * only once the first input has a selected option.
 */
package app.ui.idverification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.font.InsetsUtils
import app.font.setTextOrHide
import app.helpers.AppUtils
import app.image.result.toPaddingRect
import app.inquiry.components.ConfigSource
import app.inquiry.style.ButtonStyleApplier
import app.inquiry.style.InputSelectStyler
import app.inquiry.style.StepPaddingUtils
import app.inquiry.style.TextStyler
import bindings.ViewLookup
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.shared.ui.PersonaMaterialButton
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar
import databinding.GovernmentIdBinding
import governmentid.IdTypeSelectScreen.Rendering
import insets.EdgeToEdgeHelper
import io.bratavo.voi.R
import navigation.bar.NavigationBarBinder
import views.ViewEnvironment

// Resolves a child view by id, failing with the resource name of the missing view
private inline fun <reified T : View> View.findRequiredView(id: Int): T =
    ViewLookup.findChildView(id, this) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

class GovernmentIdStepView(context: Context, group: ViewGroup) : GovernmentIdViewController {

    private val binding: GovernmentIdBinding
    private val edgeToEdgeHelper: EdgeToEdgeHelper

    init {
        // Inflated with attachToRoot false, so the caller decides when and where the root is added
        // to group.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.id_capture_government_id, group, false)
        val screenShadow = view.findRequiredView<LinearLayout>(R.id.screen_shadow)
        val submitButton = view.findRequiredView<PersonaMaterialButton>(R.id.submit_button)
        val firstInputLayout = view.findRequiredView<TextInputLayout>(R.id.string_input_components_layout_1)
        val firstLabel = view.findRequiredView<TextView>(R.id.first_input)
        view.findRequiredView<LinearLayout>(2131362867)
        val secondInputLayout = view.findRequiredView<TextInputLayout>(R.id.string_input_components_layout_2)
        val secondLabel = view.findRequiredView<TextView>(R.id.second_input)
        val contentLayout = view.findRequiredView<ConstraintLayout>(R.id.content_layout)
        val navigationBar = view.findRequiredView<Pi2NavigationBar>(R.id.navigation_bar)
        val headerText = view.findRequiredView<TextView>(R.id.header_text)
        // The layout's root must be a CoordinatorLayout; any other root type fails this cast.
        val root = view as CoordinatorLayout
        binding = GovernmentIdBinding(
            root,
            screenShadow,
            submitButton,
            firstInputLayout,
            firstLabel,
            secondInputLayout,
            secondLabel,
            contentLayout,
            navigationBar,
            headerText,
        )
        edgeToEdgeHelper = EdgeToEdgeHelper(root)
    }

    val root: CoordinatorLayout
        get() = binding.root

    override fun initInsets() {
        // Insets go on the screen shadow container rather than on the root.
        InsetsUtils.applyInsets(15, binding.screenShadow)
    }

    override fun render(viewEnvironment: ViewEnvironment, rendering: Rendering) {
        updateNavBar(rendering)
        binding.headerText.setTextOrHide(rendering.header)

        val selectBoxStyles = rendering.stepStyle?.inputSelectStyle
        // Each rendering option becomes a ConfigSource with the same label and value; the third
        // argument is left null.
        val firstOptions = rendering.options.map { option ->
            ConfigSource(option.label, option.value, null)
        }.toCollection(arrayListOf())
        // The selection holds at most one option, the first whose value equals selectedId: for
        // options dl and pp with selectedId pp it is [pp], and with no match it is empty.
        val firstSelectBox = SelectOptionsModel(
            styles = selectBoxStyles?.base?.base,
            options = firstOptions,
            selectedOptions = firstOptions.firstOrNull {
                it.value == rendering.selectedId
            }?.let { listOf(it) } ?: listOf()
        )

        // Unlike the first box, the secondary selection is a filter, so duplicate values would
        // select several options; only the first one is shown.
        val secondSelectBox = SelectOptionsModel(
            styles = selectBoxStyles?.base?.base,
            options = rendering.secondaryOptions,
            selectedOptions = rendering.secondaryOptions.filter {
                it.value == rendering.secondarySelectedId
            }
        )

        // These are the labels shown in the inputs. They are null when nothing is selected, which
        // also disables the second input below.
        val firstDisplayName =
            firstSelectBox.selectedOptions.firstOrNull()?.label
        val secondDisplayName =
            secondSelectBox.selectedOptions.firstOrNull()?.label

        val openFirstDialog = CompactItemUpdate(
            this,
            firstSelectBox,
            rendering
        )
        val openSecondDialog = ConfirmEmailViewModel(
            this,
            secondSelectBox,
            rendering
        )

        with(binding.firstInputLayout) {
            // Listeners and text are reassigned on every render, so they refer to the current
            // rendering and select box.
            setOnClickListener(openFirstDialog)
            editText?.setOnClickListener(
                FirstInputEditTextClickListener(this@GovernmentIdStepView, firstSelectBox, rendering)
            )
            editText?.setText(firstDisplayName)
        }

        // the second select box is only usable once the first one has a selection
        with(binding.secondInputLayout) {
            if (firstDisplayName != null) {
                isEnabled = true
                editText?.isEnabled = true
                setOnClickListener(openSecondDialog)
                editText?.setOnClickListener(
                    SecondInputEditTextClickListener(this@GovernmentIdStepView, secondSelectBox, rendering)
                )
                editText?.setText(secondDisplayName)
            } else {
                // Only the enabled flags change here; listeners and text set by an earlier render
                // are left as they were.
                isEnabled = false
                editText?.isEnabled = false
            }
        }

        binding.firstLabel.text = rendering.primaryLabel
        binding.secondLabel.text = rendering.secondaryLabel

        with(binding.submitButton) {
            isEnabled = rendering.buttonEnabled
            setOnClickListener { rendering.onButtonPressed() }
            text = rendering.buttonText
        }

        // Without a step style, everything below is skipped, so styling applied by an earlier
        // render stays on the views.
        val stepStyle = rendering.stepStyle ?: return

        stepStyle.backgroundColorValue?.let { rawValue ->
            val color = rawValue.toInt()
            binding.root.setBackgroundColor(color)
            binding.root.context.apply {
                AppUtils.notifyCallback(viewEnvironment, this, color)
            }
        }

        stepStyle.titleStyle?.base?.base?.let { textStyle ->
            TextStyler.applyTextStyle(binding.headerText, textStyle, emptySet())
        }
        // The body text style covers both labels; the input-select style below likewise covers
        // both inputs.
        stepStyle.textStyle?.base?.base?.let { textStyle ->
            TextStyler.applyTextStyle(binding.firstLabel, textStyle, emptySet())
            TextStyler.applyTextStyle(binding.secondLabel, textStyle, emptySet())
        }

        stepStyle.inputSelectStyle?.base?.base?.let {
            InputSelectStyler.applyInputSelectStyle(binding.firstInputLayout, it)
            InputSelectStyler.applyInputSelectStyle(binding.secondInputLayout, it)
        }

        stepStyle.buttonPrimaryStyle?.base?.base?.let {
            ButtonStyleApplier.applyButtonStyle(binding.submitButton, it, false, false, 14)
        }

        // Screen padding from the step style is set on the content layout, not on the root.
        StepPaddingUtils.applyScreenPadding(binding.contentLayout, stepStyle)
    }

    // Binds the navigation bar to the rendering: close calls onClose, back calls onStartOver, and
    // padding and title style come from the step style when one is present.
    private fun updateNavBar(rendering: Rendering) {
        NavigationBarBinder.bind(
            state = rendering.navigationState,
            closeCallback = { rendering.onClose() },
            backCallback = { rendering.onStartOver() },
            navBar = binding.navigationBar,
            root = binding.root,
            padding = rendering.stepStyle?.toPaddingRect(),
            overrideTitle = rendering.navTitle,
            overrideTitleStyle = rendering.stepStyle?.navBarTitleStyleValue,
            8
        )
    }
}

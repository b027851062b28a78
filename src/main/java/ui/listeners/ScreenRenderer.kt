/*
 * Turns a screen description into Android views. renderScreen splits the screen's top-level
 * components into a scrolling flow and an optional footer, and asks buildViews to create one view
 * per component from the config with the same name. It then positions the flow views in a
 * ConstraintLayout, picks a text field to focus, and returns everything in a ViewHierarchy whose
 * map is keyed by component name. buildViews picks a branch by component type, builds or inflates
 * the view, and for many types registers a binder on the shared ComponentRenderContext; stack and
 * footer components recurse into their children with the same config map and output list. bind
 * renders a screen for a StepBinding, places the layout and footer in its containers and then
 * hands the name map to a caller-supplied listener step.
 */
package ui.listeners

import app.actions.DispatchAction
import android.content.Context
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.callbacks7.ActionCallback
import app.callbacks7.GuardedCallback
import app.dispatch3.DialogClickHandler
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.BasicButtonAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ActionButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Button
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CancelButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepImagePreview
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CompleteButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CopyToClipboardButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ESignature
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Footer
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.components.HorizontalStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputAddress
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckboxGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputConfirmationCode
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCurrency
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputDate
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputFileUpload
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputInternationalDb
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMaskedText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMultiSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputNumber
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputPhoneNumber
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputTextArea
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LinkButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Mdoc
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PrivacyPolicy
import com.jalrador.sdk2.inquiry.network.dto.ui.components.QRCode
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.SubmitButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.components.VerifyPersonaButton
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonSubmitComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import com.jalrador.sdk2.inquiry.shared.ui.PersonaMaterialButton
import com.jalrador.sdk2.inquiry.steps.ui.components.ClickableStackComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.CreatePersonaSheetComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.ESignatureComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCheckboxComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCheckboxGroupComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputConfirmationCodeComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCurrencyComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputDateComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputFileUploadComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputInternationalDbComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputMaskedTextComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputMultiSelectComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputNumberComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputPhoneNumberComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputRadioGroupComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputSelectComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputTextAreaComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputTextComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.MdocComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.createInputInternationalDbView
import com.jalrador.sdk2.inquiry.steps.ui.components.createLoadingButton
import com.jalrador.sdk2.inquiry.steps.ui.components.createMaterialButton
import com.jalrador.sdk2.inquiry.steps.ui.components.indexComponentsByName
import app.inquiry.binding.CheckboxOptionBinding
import databinding.ESignatureBinding
import databinding.FileUploadBinding
import app.inquiry.binding.FormBinding
import app.inquiry.binding.FormField
import app.inquiry.binding.ImageViewBinding
import app.inquiry.binding.InputLayoutBinding
import databinding.MaskInputBinding
import databinding.Pi2UiDateFieldBinding
import app.inquiry.binding.TextFieldOrAnimationBinding
import flow.MutableStateFlow2
import app.activityscore.ui.ActionRunner
import app.callbacks.SwitchFunction
import stepui.StepBinding
import textformat.setFormattedText
import textstate.bindTo
import textstyle.applyStyle
import app.dispatch2.ProviderThunk
import app.inquiry.components.ActionButtonComponent
import uicomponents.AddressBinder
import app.inquiry.components.BackspaceKeyListener
import app.inquiry.components.BrandingComponent
import app.inquiry.components.ButtonViews
import uicomponents.CancelButtonComponent
import app.inquiry.components.CheckboxGroupListener
import uicomponents.CombinedStepButtonComponent
import uicomponents.CombinedStepImagePreviewComponent
import uicomponents.CompleteButtonComponent
import app.inquiry.components.Component
import app.inquiry.components.ComponentRenderContext
import uicomponents.ConfirmationCodeBinder
import app.inquiry.components.ConfirmationCodeTextWatcher
import uicomponents.CopyToClipboardButtonComponent
import uicomponents.FileUploadBinder
import app.inquiry.components.FocusChangeListener
import app.inquiry.components.FooterComponent
import uicomponents.HorizontalStackComponent
import app.inquiry.components.InputViews
import app.inquiry.components.LinkButtonComponent
import app.inquiry.components.LocalImageComponent
import app.inquiry.components.MaskTextInputState
import app.inquiry.components.MaskedInputHost
import uicomponents.NfcScanTextBinder
import app.inquiry.components.PhoneNumberComponent
import uicomponents.PrefilledInputViews
import app.inquiry.components.PrivacyPolicyComponent
import app.inquiry.components.QrCodeComponent
import app.inquiry.components.RemoteImageComponent
import uicomponents.SelectBinder
import app.inquiry.components.SpacerComponent
import uicomponents.SubmitButtonComponent
import app.inquiry.components.TextComponent
import app.inquiry.components.TitleComponent
import uicomponents.VerifyPersonaButtonComponent
import uicomponents.applyMaskState
import uicomponents.bindCheckbox
import uicomponents.bindDateField
import uicomponents.createBrandingImage
import uicomponents.createCurrencyField
import uicomponents.createMdocView
import uicomponents.createNumberField
import uicomponents.createPhoneNumberView
import uicomponents.createPrivacyPolicyView
import uicomponents.createRadioGroupView
import uicomponents.createSpacerView
import uicomponents.createTextField
import uicomponents.createTitleView
import uicomponents.createVerifyPersonaButton
import uicomponents.inflateLayout
import uicomponents.inflateLocalImage
import uicomponents.inflateText
import uicomponents.inflateTextArea
import uicomponents.renderQrCode
import uicomponents.renderRemoteImage
import uiutils.TextWatcherWrapper
import uiutils.dpToPx
import uploads.FileUploadClickHandler
import views.findChildViewById
import viewutils.RenderContextAction
import viewutils.applyPaddingFlags
import viewutils.applySingleLinePlaceholder
import viewutils.runOnPreDraw

/**
 * Renders a full screen of UI components into Android views.
 *
 * This object handles building views from component lists, applying layout constraints,
 * wiring up event handlers, and managing components like fields, buttons, checkboxes, etc.
 */
object ScreenRenderer {

    /** Builds a ViewHierarchy from the components of a screen. */
    fun renderScreen(context: Context, uiScreen: Store, forInputSheet: Boolean): ViewHierarchy {
        // Insertion-ordered map: flow components are entered first and footer components after
        // them. Putting a name that is already present replaces its view but keeps the entry at
        // its first position.
        val componentsByName = LinkedHashMap<String, ComponentView>()
        // A single render context is shared by the flow build and the footer build, so binders
        // registered by either one land in the same context.binders list used by the pre-draw
        // action at the end.
        val renderContext = ComponentRenderContext(context)
        var footerView: View? = null
        // Inflated with no parent and without attaching. A null result throws
        // NullPointerException("rootView"), and a root that is not a ConstraintLayout fails the
        // cast.
        val layout = (renderContext.inflater.inflate(2131558911, null, false)
            ?: throw NullPointerException("rootView")) as ConstraintLayout

        // Render flow view and footer separately
        val allComponents = uiScreen.components
        // Only top-level FooterComponents are removed here; a footer nested inside a stack stays
        // in the flow. A null component list gives an empty flow.
        val flowViewComponents = allComponents?.filter { it !is FooterComponent } ?: emptyList()
        val componentViews = ArrayList<ComponentView>()
        // Config lookup table by component name. Every buildViews branch fetches its config by
        // component.name and casts it to a non-null type, so a missing name or a config of the
        // wrong type throws during rendering.
        val componentsByNameConfig = uiScreen.configs.indexComponentsByName()

        // Read screen padding from step style
        val stepStyle = uiScreen.stepStyle
        val screenPadding = stepStyle?.padding?.screen
        // Falls back to 24dp when the step style, its padding, the base value or the side is
        // missing; for example a left value of 16dp gives dpToPx(16.0) and no style gives
        // dpToPx(24.0). The pixel value is truncated with toInt where it is passed on.
        val leftPadding = dpToPx(screenPadding?.base?.left?.dp ?: 24.0)
        val rightPadding = dpToPx(screenPadding?.base?.right?.dp ?: 24.0)

        // Fills componentViews as a side effect, including the children of stacks, which are
        // entered before their parent stack.
        val flowViews = buildViews(
            components = flowViewComponents,
            componentsByName = componentsByNameConfig,
            componentViews = componentViews,
            context = renderContext,
            leftPadding = leftPadding.toInt(),
            rightPadding = rightPadding.toInt()
        )

        // Add the flow views to the layout using the constraint layout
        val constraintSet = ConstraintSet()
        constraintSet.f(layout)
        // Only the top-level views of the flow are handled here; ids set inside buildViews on
        // nested children, such as the fields of the NFC wrapper, are left as they are.
        flowViews.forEach { view ->
            view.id = View.generateViewId()
            // Turns off the framework's saved-state handling for this view. Ids are generated
            // afresh on every render, so saved state would have no stable id to match.
            view.isSaveEnabled = false

            layout.addView(view)
            // Start and end are tied to the parent's start and end, so each flow view spans the
            // layout between its padded edges.
            constraintSet.connect(
                view.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            constraintSet.connect(
                view.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.l(view.id).e.d = ConstraintSet.WRAP_CONTENT
            constraintSet.l(view.id).e.Y = 0
            constraintSet.u(0.5f, view.id)
        }
        // Names come from componentViews and so include nested children; if two components share a
        // name, the one entered later wins.
        for (componentView in componentViews) {
            componentsByName[componentView.component.name] = componentView
        }
        // The multi-view step runs only when there are two or more flow views; a single view skips
        // it along with the spacing below.
        if (flowViews.size > 1) {
            constraintSet.j(3, flowViews.map { it.id }.toIntArray())
            // Only add spacing between components if no step style is defined
            if (stepStyle == null) {
                // Indexes come from flowViewComponents, not flowViews, so a component that
                // produced no view still counts when deciding which one is last. Example: [Text,
                // Spacer, Title] gives 16dp to Text, skips Spacer as a spacer and skips Title as
                // the last.
                flowViewComponents.forEachIndexed { index, component ->
                    if (component !is SpacerComponent) {
                        val componentView = componentsByName[component.name]
                        // componentView is null for a component whose branch returned no view,
                        // such as a CreatePersonaSheetComponent, and then nothing is set.
                        if (componentView != null && index != flowViewComponents.lastIndex) {
                            // 16dp, truncated to whole pixels, is stored for this view's id; it is
                            // only applied when the screen has no step style.
                            constraintSet.l(componentView.view.id).e.J = dpToPx(16.0).toInt()
                        }
                    }
                }
            }
        }
        // The 24dp bottom padding is added only outside the input sheet; bind passes true, so the
        // bound screen keeps the bottom padding the layout was inflated with.
        if (!forInputSheet) {
            layout.setPadding(
                layout.paddingLeft,
                layout.paddingTop,
                layout.paddingRight,
                dpToPx(24.0).toInt()
            )
        }
        // Runs after every flow view has been added and after the per-view settings above, so it
        // covers the complete set.
        constraintSet.b(layout)

        // Focus the first empty text field unless accessibility services are enabled
        val accessibilityManager =
            layout.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Focus is moved automatically only when no accessibility service is enabled, which leaves
        // focus placement to such a service when one is running.
        if (!accessibilityManager.isEnabled) {
            // Focusables are taken in forward focus order and the first EditText with null, empty
            // or whitespace-only text is chosen. If none qualifies, focus is left unchanged.
            val view = layout.getFocusables(View.FOCUS_FORWARD).firstOrNull {
                it is EditText && it.text.isNullOrBlank()
            }
            // Focus is requested at once, and a DispatchRunnable for the same view is posted to
            // run after the current message has been handled.
            view?.run { requestFocus(); post(DispatchRunnable(this, 0)) }
        }

        // Render footer
        val footerComponent = allComponents?.filterIsInstance<FooterComponent>()?.firstOrNull()
        // Only the first top-level FooterComponent is rendered; any further footers appear neither
        // in the flow nor here.
        if (footerComponent != null) {
            val footerComponentViews = ArrayList<ComponentView>()
            // The footer is built with the same render context and padding as the flow, so its
            // binders join the same list and its edges line up with the flow content.
            val footerViews = buildViews(
                components = listOf(footerComponent),
                componentsByName = uiScreen.configs.indexComponentsByName(),
                componentViews = footerComponentViews,
                context = renderContext,
                leftPadding = leftPadding.toInt(),
                rightPadding = rightPadding.toInt()
            )
            // Footer names are entered after the flow's, so a footer child that shares a name with
            // a flow component replaces that entry in the map.
            for (componentView in footerComponentViews) {
                componentsByName[componentView.component.name] = componentView
            }
            // The footer branch of buildViews returns at most one top-level view; if it produced
            // none, first() throws NoSuchElementException.
            footerView = footerViews.first()
        }

        // Scheduled last, after both the flow and the footer builds have added their binders to
        // renderContext.
        runOnPreDraw(layout, RenderContextAction(renderContext, 1))

        // footerView stays null when the screen has no FooterComponent, and bind then adds nothing
        // to the footer container.
        return ViewHierarchy(
            ComponentViewsByName(componentsByName),
            layout,
            footerView,
        )
    }

    /**
     * From a given list of components, returns and collects corresponding views into output params.
     */
    fun buildViews(
        components: List<Component>,
        componentsByName: LinkedHashMap<String, UiComponentConfig>,
        componentViews: ArrayList<ComponentView>,
        context: ComponentRenderContext,
        leftPadding: Int,
        rightPadding: Int,
    ): ArrayList<View> {
        // Collects only the top-level views of this call; views returned by a recursive call for
        // stack children are passed to that stack's layout and never enter this list.
        val views = ArrayList<View>()
        for (component in components) {
            // A when expression with no else branch, so the compiler requires a branch for every
            // Component subtype and a new subtype needs a branch here. Branches that yield null
            // produce no view and no ComponentView entry.
            val view: View? = when (component) {
                is ActionButtonComponent -> {
                    (componentsByName[component.name] as ActionButton)
                        .let { component.createLoadingButton(context, it) }
                }
                is CancelButtonComponent -> {
                    (componentsByName[component.name] as CancelButton)
                        .let { component.createMaterialButton(context, it) }
                }
                is CombinedStepButtonComponent -> {
                    (componentsByName[component.name] as CombinedStepButton)
                        .let { component.createLoadingButton(context, it) }
                }
                is CompleteButtonComponent -> {
                    (componentsByName[component.name] as CompleteButton)
                        .let { component.createMaterialButton(context, it) }
                }
                is CopyToClipboardButtonComponent -> {
                    (componentsByName[component.name] as CopyToClipboardButton)
                        .let { component.createLoadingButton(context, it) }
                }
                is LinkButtonComponent -> {
                    (componentsByName[component.name] as LinkButton)
                        .let { component.createLoadingButton(context, it) }
                }
                is SubmitButtonComponent -> {
                    (componentsByName[component.name] as SubmitButton)
                        .let { component.createLoadingButton(context, it) }
                }
                is CreatePersonaSheetComponent -> null
                is ESignatureComponent -> {
                    // The ESignature branch shows the pattern that several branches repeat:
                    // inflate a layout, look up each required child, wrap them in a binding,
                    // register a binder and store the binding in the root's tag.
                    val config = componentsByName[component.name] as ESignature
                    // Each requireChildView call below throws a NullPointerException naming the
                    // missing resource if the inflated layout lacks that child.
                    val root = context.inflater.inflate(2131558914, null, false)
                    val actionTextView = root.requireChildView<TextView>(2131362028)
                    val iconView = root.requireChildView<ImageView>(2131362710)
                    val labelView = root.requireChildView<TextView>(2131362754)
                    val descriptionView = root.requireChildView<TextView>(2131363232)
                    val signatureCard = root.requireChildView<MaterialCardView>(2131364020)
                    val signatureImageView = root.requireChildView<ImageView>(2131364024)
                    val signatureLayout = root as ConstraintLayout
                    val binding = ESignatureBinding(
                        signatureLayout,
                        actionTextView,
                        iconView,
                        labelView,
                        descriptionView,
                        signatureCard,
                        signatureImageView
                    )
                    // The binder is registered on the render context together with the config, the
                    // binding and the component, rather than being run at this point.
                    context.binders.add(SwitchFunction(config, binding, component, 2))
                    // The binding in the tag lets later code reach the child views from the root
                    // view alone.
                    signatureLayout.tag = binding
                    signatureLayout
                }
                is GovernmentIdNfcScanComponent -> {
                    // The wrapper stacks its children vertically in this order: card access
                    // number, document number, date of birth, expiration date, launch button, the
                    // optional tips button and finally a text view.
                    val config = componentsByName[component.name] as GovernmentIdNfcScan
                    val wrapper = LinearLayout(context.context).apply {
                        orientation = LinearLayout.VERTICAL
                    }

                    // With no attributes every value here is null. The same hidden and disabled
                    // values are passed to all four input fields.
                    val cardAccessNumberLabel = config.attributes?.cardAccessNumberLabel
                    val prefillCardAccessNumber = config.attributes?.prefillCardAccessNumber
                    val disabled = config.attributes?.disabled
                    val hidden = config.attributes?.hidden
                    // A local InputText config named "can_access_code" is built from the scan's
                    // attributes instead of being looked up by name; it is styled with
                    // documentNumberStyle, the same style as the document number field.
                    val cardAccessNumberConfig = InputText(
                        "can_access_code",
                        InputText.Attributes(
                            prefillCardAccessNumber,
                            cardAccessNumberLabel,
                            null,
                            InputText.InputType.TEXT,
                            null,
                            hidden,
                            disabled
                        ),
                        config.styles?.documentNumberStyle
                    )
                    // The field is bound to component.cardAccessNumber, so typing edits that state
                    // on the scan component.
                    val cardAccessNumberView = InputTextComponent(cardAccessNumberConfig).createTextField(
                        context,
                        cardAccessNumberConfig,
                        component.cardAccessNumber
                    )
                    // Fixed ids let each field be found inside the wrapper; they survive because
                    // renderScreen only gives new ids to top-level views.
                    cardAccessNumberView.id = 2131363634
                    wrapper.addView(cardAccessNumberView)

                    val documentNumberLabel = config.attributes?.documentNumberLabel
                    val prefillDocumentNumber = config.attributes?.prefillDocumentNumber
                    // Built like the card access number config, under the name "doc_number", and
                    // bound below to component.documentNumber.
                    val documentNumberConfig = InputText(
                        "doc_number",
                        InputText.Attributes(
                            prefillDocumentNumber,
                            documentNumberLabel,
                            null,
                            InputText.InputType.TEXT,
                            null,
                            hidden,
                            disabled
                        ),
                        config.styles?.documentNumberStyle
                    )
                    val documentNumberView = InputTextComponent(documentNumberConfig).createTextField(
                        context,
                        documentNumberConfig,
                        component.documentNumber
                    )
                    documentNumberView.id = 2131363636
                    wrapper.addView(documentNumberView)

                    val dateOfBirthLabel = config.attributes?.dateOfBirthLabel
                    val prefillDateOfBirth = config.attributes?.prefillDateOfBirth
                    // Both date configs get their month options from generateTextMonths and share
                    // the scan's dateStyle.
                    val dateOfBirthConfig = InputDate(
                        "dob",
                        config.styles?.dateStyle,
                        InputDate.Attributes(
                            prefillDateOfBirth,
                            dateOfBirthLabel,
                            monthOptions = GovernmentIdNfcScan.Companion.generateTextMonths(),
                            hidden = hidden,
                            disabled = disabled
                        )
                    )
                    // bindDateField returns a view whose tag is a Pi2UiDateFieldBinding; the
                    // InputViews tag below casts it to that type.
                    val dateOfBirthView = InputDateComponent(dateOfBirthConfig).bindDateField(
                        context,
                        component.dateOfBirth,
                        dateOfBirthConfig
                    )
                    dateOfBirthView.id = 2131363635
                    wrapper.addView(dateOfBirthView)

                    val expirationDateLabel = config.attributes?.expirationDateLabel
                    val prefillExpirationDate = config.attributes?.prefillExpirationDate
                    val expirationDateConfig = InputDate(
                        "expiration_date",
                        config.styles?.dateStyle,
                        InputDate.Attributes(
                            prefillExpirationDate,
                            expirationDateLabel,
                            monthOptions = GovernmentIdNfcScan.Companion.generateTextMonths(),
                            hidden = hidden,
                            disabled = disabled
                        )
                    )
                    val expirationDateView = InputDateComponent(expirationDateConfig).bindDateField(
                        context,
                        component.expirationDate,
                        expirationDateConfig
                    )
                    expirationDateView.id = 2131363638
                    wrapper.addView(expirationDateView)

                    // A missing launch button text gives an empty label rather than no button.
                    val launchButtonText = config.attributes?.launchButtonText ?: ""
                    val launchButton = SubmitButton(
                        "launch_button",
                        BasicButtonAttributes(launchButtonText, Button.ButtonType.PRIMARY),
                        config.styles?.launchButtonStyle
                    )
                    // The launch button is built from a local SubmitButton config named
                    // "launch_button" with the primary button type.
                    val launchButtonView = SubmitButtonComponent(launchButton).createLoadingButton(
                        context,
                        launchButton
                    )
                    launchButtonView.id = 2131363639
                    wrapper.addView(launchButtonView)

                    // The card access number field is hidden when its prefill is null, empty or
                    // only whitespace; for example a prefill of "  " hides it.
                    if (config.attributes?.prefillCardAccessNumber.isNullOrBlank()) {
                        cardAccessNumberView.visibility = View.GONE
                    }
                    // Only an explicit true registers PrefilledInputViews; null or false leaves
                    // the four inputs as they are.
                    if (config.attributes?.hidePrefilledInputs == true) {
                        context.binders.add(
                            PrefilledInputViews(
                                cardAccessNumberView,
                                documentNumberView,
                                dateOfBirthView,
                                expirationDateView
                            )
                        )
                    }

                    // The tips button needs non-empty scan hints and a tips location of OnScreen.
                    // The hints come from the looked-up config, while the location is read from
                    // component.config.
                    val showTroubleshootingView = config.attributes?.scanHints?.isNotEmpty() == true &&
                        component.config.attributes?.tipsButtonLocation == GovernmentIdNfcScan.TipsButtonLocation.OnScreen

                    val showMoreTipsButtonView = if (showTroubleshootingView) {
                        // Falls back to the English text "Troubleshooting tips" when no label is
                        // configured.
                        val errorModalTroubleshootingTipsButtonText =
                            config.attributes?.errorModalTroubleshootingTipsButtonText
                                ?: "Troubleshooting tips"
                        // The secondary button style is copied field by field into a
                        // ButtonSubmitComponentStyle whose second argument is null; with no
                        // secondary style the button gets no style.
                        val showMoreTipsButton = SubmitButton(
                            "nfc_tips_button",
                            BasicButtonAttributes(
                                errorModalTroubleshootingTipsButtonText,
                                Button.ButtonType.SECONDARY
                            ),
                            config.styles?.secondaryButtonStyle?.let { secondaryStyle ->
                                ButtonSubmitComponentStyle(
                                    secondaryStyle.padding,
                                    null,
                                    secondaryStyle.justify,
                                    secondaryStyle.fontFamily,
                                    secondaryStyle.fontSize,
                                    secondaryStyle.fontWeight,
                                    secondaryStyle.letterSpacing,
                                    secondaryStyle.lineHeight,
                                    secondaryStyle.textColor,
                                    secondaryStyle.height,
                                    secondaryStyle.width,
                                    secondaryStyle.backgroundColor,
                                    secondaryStyle.borderColor,
                                    secondaryStyle.borderRadius,
                                    secondaryStyle.borderWidth
                                )
                            }
                        )
                        val showMoreTipsButtonView = SubmitButtonComponent(showMoreTipsButton).createLoadingButton(
                            context,
                            showMoreTipsButton
                        )
                        showMoreTipsButtonView.id = 2131363640
                        wrapper.addView(showMoreTipsButtonView)
                        // The cast relies on addView having just run, since the wrapper gives its
                        // children LinearLayout.LayoutParams only when they are added.
                        val layoutParams = showMoreTipsButtonView.layoutParams as LinearLayout.LayoutParams
                        // An 8dp top margin, truncated to whole pixels, separates the tips button
                        // from the launch button; assigning layoutParams again applies the change.
                        layoutParams.topMargin = dpToPx(8.0).toInt()
                        showMoreTipsButtonView.layoutParams = layoutParams
                        showMoreTipsButtonView
                    } else null

                    val textReference = TextView(wrapper.context).apply {
                        id = 2131363637
                    }
                    // The text view is registered with NfcScanTextBinder along with the scan
                    // config.
                    context.binders.add(NfcScanTextBinder(0, textReference, config))
                    wrapper.addView(textReference)

                    // The tag groups all child views for later lookup. The two date casts throw if
                    // bindDateField tagged its view differently, and the tips button entry is null
                    // when that button was not created.
                    wrapper.tag = InputViews(
                        cardAccessNumberView,
                        documentNumberView,
                        dateOfBirthView.tag as Pi2UiDateFieldBinding,
                        expirationDateView.tag as Pi2UiDateFieldBinding,
                        launchButtonView,
                        showMoreTipsButtonView,
                        textReference
                    )
                    wrapper
                }
                is JpMyNumberNfcScanComponent -> {
                    // Builds a scan button and a text view in a vertical wrapper. The button's
                    // name is derived from the config name, for example "my_number" gives
                    // "my_number_scan_button".
                    val config = componentsByName[component.name] as JpMyNumberNfcScan
                    val wrapper = LinearLayout(context.context).apply {
                        orientation = LinearLayout.VERTICAL
                    }

                    // A missing buttonText gives an empty label with the primary button type.
                    val scanButton = SubmitButton(
                        "${config.name}_scan_button",
                        BasicButtonAttributes(
                            config.attributes?.buttonText ?: "",
                            Button.ButtonType.PRIMARY
                        ),
                        config.styles?.scanButtonStyle
                    )
                    val scanButtonView = SubmitButtonComponent(scanButton).createLoadingButton(context, scanButton)
                    wrapper.addView(scanButtonView)

                    val textReference = TextView(wrapper.context)
                    // The text view is registered on the render context with an ActionCallback
                    // along with the config.
                    context.binders.add(ActionCallback(2, textReference, config))
                    wrapper.addView(textReference)
                    // ButtonViews in the tag keeps the button and the text view reachable from the
                    // wrapper.
                    wrapper.tag = ButtonViews(scanButtonView, textReference)
                    wrapper
                }
                is CombinedStepImagePreviewComponent -> {
                    val config = componentsByName[component.name] as CombinedStepImagePreview
                    // The returned view is the binding's imageView, and the binder gets the whole
                    // binding.
                    val imageBinding = ImageViewBinding.inflate(context.inflater)
                    context.binders.add(ActionCallback(1, imageBinding, config))
                    imageBinding.imageView
                }
                is InputAddressComponent -> {
                    val config = componentsByName[component.name] as InputAddress
                    val root = context.inflater.inflate(2131558890, null, false)
                    // As in the other inflated layouts, each lookup throws with the resource name
                    // if the layout lacks that child.
                    val cityTextField = root.requireChildView<TextInputLayout>(2131362031)
                    val enterAddressManuallyButton = root.requireChildView<TextView>(2131362032)
                    val autocompleteTextField = root.requireChildView<TextInputLayout>(2131362033)
                    val autocompleteEditText = root.requireChildView<MaterialAutoCompleteTextView>(2131362034)
                    val address1TextField = root.requireChildView<TextInputLayout>(2131362035)
                    val address1EditText = root.requireChildView<MaterialAutoCompleteTextView>(2131362036)
                    val addressLayout = root as ConstraintLayout
                    val firstSectionLayout = root.requireChildView<ConstraintLayout>(2131362038)
                    val secondSectionLayout = root.requireChildView<ConstraintLayout>(2131362039)
                    val addressTitleTextView = root.requireChildView<TextView>(2131362040)
                    val postalCodeTextField = root.requireChildView<TextInputLayout>(2131362041)
                    val stateTextField = root.requireChildView<TextInputLayout>(2131362042)
                    val address2TextField = root.requireChildView<TextInputLayout>(2131362043)
                    // These four lookups keep no result; they still throw if a field is missing,
                    // so they check that the layout is complete.
                    root.requireChildView<TextInputEditText>(2131362712)
                    root.requireChildView<TextInputEditText>(2131362714)
                    root.requireChildView<TextInputEditText>(2131362715)
                    root.requireChildView<TextInputEditText>(2131362716)
                    val loadingSpinner = root.requireChildView<CircularProgressIndicator>(2131363784)
                    val binding = FormBinding(
                        addressLayout,
                        cityTextField,
                        enterAddressManuallyButton,
                        autocompleteTextField,
                        autocompleteEditText,
                        address1TextField,
                        address1EditText,
                        firstSectionLayout,
                        secondSectionLayout,
                        addressTitleTextView,
                        postalCodeTextField,
                        stateTextField,
                        address2TextField,
                        loadingSpinner
                    )
                    // All state bindings and texts are applied only when attributes exist; with
                    // null attributes the address fields are not bound to the component's state.
                    config.attributes?.run {
                        component.addressStreet1.bindTo(autocompleteTextField.editText!!)
                        component.addressStreet1.bindTo(address1TextField.editText!!)
                        component.addressStreet2.bindTo(address2TextField.editText!!)
                        component.addressCity.bindTo(cityTextField.editText!!)
                        component.addressSubdivision.bindTo(stateTextField.editText!!)
                        component.addressPostalCode.bindTo(postalCodeTextField.editText!!)
                        // Hints are replaced only when a placeholder is given; otherwise the hint
                        // from the layout stays.
                        placeholderAutocomplete?.let {
                            autocompleteTextField.hint = it
                        }
                        placeholderAddressStreet1?.let {
                            address1TextField.hint = it
                        }
                        placeholderAddressStreet2?.let {
                            address2TextField.hint = it
                        }
                        placeholderAddressCity?.let {
                            cityTextField.hint = it
                        }

                        // An exact, case-sensitive match, so "us" uses the non-US placeholders.
                        // Unlike the hints above, these two are always assigned, and a null
                        // placeholder clears the hint.
                        val isUsAddress = selectedCountryCode == "US"
                        stateTextField.hint = if (isUsAddress) placeholderAddressSubdivisionUs else placeholderAddressSubdivision
                        postalCodeTextField.hint = if (isUsAddress) placeholderAddressPostalCodeUs else placeholderAddressPostalCode
                        label?.let { addressTitleTextView.text = it }
                        editAddressManuallyPrompt?.let {
                            enterAddressManuallyButton.text = it
                        }
                    }
                    addressLayout.tag = binding
                    // The address binder gets the config and the binding stored in the tag.
                    context.binders.add(AddressBinder(0, config, binding))
                    // Tapping the manual-entry prompt is handled by a DialogClickHandler for this
                    // component.
                    enterAddressManuallyButton.setOnClickListener(DialogClickHandler(component, 1))
                    addressLayout.tag = binding
                    addressLayout
                }
                is InputCheckboxComponent -> {
                    val config = componentsByName[component.name] as InputCheckbox
                    // The single-checkbox layout is inflated with no parent; bindCheckbox returns
                    // the view that is used for this component.
                    component.bindCheckbox(
                        context,
                        CheckboxOptionBinding.inflate(context.inflater, null),
                        config
                    )
                }
                is InputCheckboxGroupComponent -> {
                    val config = componentsByName[component.name] as InputCheckboxGroup
                    val root = context.inflater.inflate(2131558901, null, false)
                    val optionsContainer = root.requireChildView<LinearLayout>(2131362379)
                    val errorTextView = root.requireChildView<TextView>(2131362380)
                    val labelTextView = root.requireChildView<TextView>(2131362381)
                    val formFieldRoot = root as LinearLayout
                    val formField = FormField(formFieldRoot, optionsContainer, errorTextView, labelTextView)
                    val attributes = config.attributes
                    val checkboxes = ArrayList<MaterialCheckBox>()
                    // The prefilled values become a set for membership tests; it is null when
                    // there are no attributes or no prefill, and then no option starts checked
                    // from prefill.
                    val prefilledValues = attributes?.prefill?.toSet()
                    // One checkbox per option, and no options produce an empty group. Each option
                    // gets a local InputCheckbox config named by its value, checked when the
                    // prefill contains that value, and sharing the group's hidden, disabled and
                    // style settings.
                    for (option in attributes?.options ?: emptyList()) {
                        val data = InputCheckbox(
                            option.value,
                            InputCheckbox.Attributes(
                                prefilledValues?.contains(option.value) == true,
                                option.text,
                                option.descriptionText,
                                attributes?.hidden,
                                attributes?.disabled,
                            ),
                            config.styles,
                        )
                        val item = InputCheckboxComponent(data, prefilledValues?.contains(option.value) == true)
                        val optionBinding = CheckboxOptionBinding.inflate(context.inflater, optionsContainer)
                        optionsContainer.addView(item.bindCheckbox(context, optionBinding, data))

                        val checkbox = optionBinding.checkBox
                        // The tag holds the option value, so a checkbox can be mapped back to its
                        // value.
                        checkbox.tag = option.value
                        // A box is also checked when the component's current checked values
                        // already contain its value. The two casts throw if the state is not a
                        // MutableStateFlow2 or its value is not a Set.
                        if (((component.checkedValues.state as MutableStateFlow2).value as Set<*>).contains(option.value)) {
                            checkbox.isChecked = true
                        }
                        checkboxes.add(checkbox)
                    }

                    // listen for checked state changes on every checkbox
                    for (checkbox in checkboxes) {
                        // Listeners are added only after every box has been built and pre-checked,
                        // so the isChecked changes above do not reach CheckboxGroupListener. Each
                        // listener gets the full list of boxes.
                        checkbox.addOnCheckedStateChangedListener(
                            CheckboxGroupListener(component, checkboxes)
                        )
                    }
                    // The error text style is applied with an empty second argument, and only when
                    // the group's styles define it.
                    config.styles?.errorTextStyle?.let {
                        errorTextView.applyStyle(it, emptySet())
                    }
                    val label = attributes?.label
                    // A null or empty label hides the label view and skips the DispatchAction
                    // binder, so only labelled groups register it.
                    if (label.isNullOrEmpty()) {
                        labelTextView.visibility = View.GONE
                    } else {
                        labelTextView.visibility = View.VISIBLE
                        labelTextView.text = label
                        context.binders.add(DispatchAction(4, config, formField))
                    }
                    // The FormField in the tag gives later code access to the options container,
                    // the error text and the label.
                    formFieldRoot.tag = formField
                    formFieldRoot
                }
                is InputConfirmationCodeComponent -> {
                    val config = componentsByName[component.name] as InputConfirmationCode
                    val root = context.inflater.inflate(2131558889, null, false)
                    val firstField = root.requireChildView<TextInputLayout>(2131362845)
                    root.requireChildView<TextInputEditText>(2131362848)
                    val fourthField = root.requireChildView<TextInputLayout>(2131362882)
                    val secondField = root.requireChildView<TextInputLayout>(2131363958)
                    root.requireChildView<TextInputEditText>(2131363961)
                    val thirdField = root.requireChildView<TextInputLayout>(2131364187)
                    val codeLayout = root as ConstraintLayout
                    val binding = InputLayoutBinding(codeLayout, firstField, fourthField, secondField, thirdField)
                    // Read once, before any watcher exists, to prefill the fields.
                    val currentValue = component.textController.currentValue()
                    // The list order first, second, third, fourth drives prefill and focus
                    // movement; it differs from the argument order of InputLayoutBinding. An entry
                    // is null if its layout has no EditText.
                    val collection = listOf(
                        firstField.editText,
                        secondField.editText,
                        thirdField.editText,
                        fourthField.editText,
                    )

                    for ((index, editText) in collection.withIndex()) {
                        // getOrNull gives null at both ends, so the first field has no previous
                        // field and the last has no next.
                        val previousEditText = collection.getOrNull(index - 1)
                        val nextEditText = collection.getOrNull(index + 1)

                        // pre-fill code if applicable
                        val initialValue = currentValue.getOrNull(index)
                        // Position i of the current value goes into field i; positions past its
                        // end leave the field untouched, so a two-entry value fills only the first
                        // two fields.
                        if (initialValue != null) {
                            // Set before this field's watcher is attached, so prefilling does not
                            // reach ConfirmationCodeTextWatcher.
                            editText?.setText(initialValue.toString())
                        }

                        if (editText != null) {
                            // Each watcher knows the whole field list and the fields either side
                            // of it, which it needs to move between fields as text changes.
                            val textChangeCallback = ConfirmationCodeTextWatcher(
                                component,
                                binding,
                                collection,
                                editText,
                                previousEditText,
                                nextEditText
                            )
                            // replace the watcher registered earlier on this field
                            val previousWatcher = editText.getTag(2131364157)
                            // The tag slot holds the watcher added in an earlier pass; removing it
                            // first means a field carries only one of these watchers.
                            if (previousWatcher != null) {
                                editText.removeTextChangedListener(previousWatcher as TextWatcher)
                            }
                            val watcher = TextWatcherWrapper(textChangeCallback)
                            editText.addTextChangedListener(watcher)
                            // The new watcher is stored under the same tag key so a later pass can
                            // find and remove it.
                            editText.setTag(2131364157, watcher)
                        }

                        // Backspace handling is attached only to fields that have a previous
                        // field, so the first field gets none.
                        if (previousEditText != null) {
                            val focusPrevious = ProviderThunk(previousEditText, 6)
                            editText?.setOnKeyListener(BackspaceKeyListener(editText, focusPrevious))
                        }

                        if (editText != null) {
                            // Each field that exists gets its own FocusChangeListener.
                            editText.onFocusChangeListener = FocusChangeListener(0, editText)
                        }
                    }
                    // Registered after all four fields are wired.
                    context.binders.add(ConfirmationCodeBinder(0, binding, config))
                    codeLayout
                }
                is InputDateComponent -> {
                    val config = componentsByName[component.name] as InputDate
                    // The date field is bound to component.dateState.
                    component.bindDateField(context, component.dateState, config)
                }
                is InputFileUploadComponent -> {
                    val config = componentsByName[component.name] as InputFileUpload
                    val root = context.inflater.inflate(2131558902, null, false)
                    val uploadFileButton = root.requireChildView<PersonaMaterialButton>(2131362394)
                    val selectedFileView = root.requireChildView<TextView>(2131362396)
                    val hintView = root.requireChildView<TextView>(2131362758)
                    val fileFormatDisplay = root.requireChildView<TextView>(2131363233)
                    val uploadLayout = root as LinearLayout
                    val inquiryFileUploadBinding = FileUploadBinding(
                        uploadLayout,
                        uploadFileButton,
                        selectedFileView,
                        hintView,
                        fileFormatDisplay
                    )
                    // The label is shown through setFormattedText in the format display view,
                    // which becomes visible only when a label is present.
                    config.attributes?.label?.let {
                        fileFormatDisplay.setFormattedText(it)
                        fileFormatDisplay.visibility = View.VISIBLE
                    }
                    // The upload button's clicks go to a FileUploadClickHandler for this
                    // component.
                    uploadFileButton.setOnClickListener(FileUploadClickHandler(component, 1))
                    context.binders.add(FileUploadBinder(0, config, inquiryFileUploadBinding))
                    uploadLayout.tag = inquiryFileUploadBinding
                    uploadLayout
                }
                is InputMaskedTextComponent -> {
                    val config = componentsByName[component.name] as InputMaskedText
                    // The inflated root must itself be a TextInputLayout; a null result throws
                    // NullPointerException("rootView") and another type fails the cast.
                    val textInputLayout = (context.inflater.inflate(2131558913, null, false)
                        ?: throw NullPointerException("rootView")) as TextInputLayout
                    val binding = MaskInputBinding(textInputLayout)

                    // The mask state takes the secure flag, prefill, mask, label and placeholder;
                    // all of them are null when the config has no attributes.
                    textInputLayout.applyMaskState(
                        MaskTextInputState(
                            config.attributes?.secure,
                            config.attributes?.prefill,
                            config.attributes?.mask,
                            config.attributes?.label,
                            config.attributes?.placeholder
                        )
                    )
                    // The text controller is bound only when the layout contains an EditText.
                    textInputLayout.editText?.let { component.textController.bindTo(it) }
                    context.binders.add(GuardedCallback(1, config, binding))
                    textInputLayout
                }
                is InputMultiSelectComponent -> {
                    val config = componentsByName[component.name] as InputMultiSelect
                    val binding = TextFieldOrAnimationBinding.inflate(context.inflater)
                    val textInputLayout = binding.root
                    // A placeholder is used only when it is non-blank; disabling the expanded hint
                    // keeps the label collapsed so the placeholder text can show.
                    config.attributes?.let { attributes ->
                        attributes.placeholder
                            ?.takeIf { placeholder -> placeholder.isNotBlank() }
                            ?.run {
                                textInputLayout.placeholderText = attributes.placeholder
                                textInputLayout.isExpandedHintEnabled = false
                                textInputLayout.applySingleLinePlaceholder()
                            }
                        // The label becomes the layout's hint.
                        attributes.label?.let {
                            textInputLayout.hint = it
                        }
                    }
                    // The multi-select binder gets the config and the binding.
                    context.binders.add(ActionRunner(2, config, binding))
                    textInputLayout
                }
                is InputNumberComponent -> {
                    val config = componentsByName[component.name] as InputNumber
                    component.createNumberField(context, config)
                }
                is InputPhoneNumberComponent -> {
                    val config = componentsByName[component.name] as InputPhoneNumber
                    component.createPhoneNumberView(context, config)
                }
                is InputRadioGroupComponent -> {
                    val config = componentsByName[component.name] as InputRadioGroup
                    component.createRadioGroupView(context, config)
                }
                is InputSelectComponent -> {
                    val config = componentsByName[component.name] as InputSelect
                    val binding = TextFieldOrAnimationBinding.inflate(context.inflater)
                    val textInputLayout = binding.root
                    // Same placeholder and label handling as the multi-select branch, with an
                    // added prefill that is written into the EditText before the binder is
                    // registered.
                    config.attributes?.let { attributes ->
                        attributes.placeholder
                            ?.takeIf { placeholder -> placeholder.isNotBlank() }
                            ?.run {
                                textInputLayout.placeholderText = attributes.placeholder
                                textInputLayout.isExpandedHintEnabled = false
                                textInputLayout.applySingleLinePlaceholder()
                            }
                        // The prefill is written only when the layout contains an EditText.
                        attributes.prefill?.let {
                            textInputLayout.editText?.setText(it)
                        }
                        attributes.label?.let {
                            textInputLayout.hint = it
                        }
                    }
                    // The select binder gets the config and the binding.
                    context.binders.add(SelectBinder(0, config, binding))
                    textInputLayout
                }
                is InputTextComponent -> {
                    val config = componentsByName[component.name] as InputText
                    // The text field is bound to the component's own textController.
                    component.createTextField(context, config, component.textController)
                }
                is LocalImageComponent -> {
                    val config = componentsByName[component.name] as LocalImage
                    component.inflateLocalImage(context, config)
                }
                is PrivacyPolicyComponent -> {
                    val config = componentsByName[component.name] as PrivacyPolicy
                    component.createPrivacyPolicyView(context, config)
                }
                is QrCodeComponent -> {
                    val config = componentsByName[component.name] as QRCode
                    component.renderQrCode(context, config)
                }
                is RemoteImageComponent -> {
                    val config = componentsByName[component.name] as RemoteImage
                    component.renderRemoteImage(context, config)
                }
                is SpacerComponent -> component.createSpacerView(context)
                is TextComponent -> {
                    val config = componentsByName[component.name] as Text
                    component.inflateText(context, config)
                }
                is TitleComponent -> {
                    val config = componentsByName[component.name] as Title
                    component.createTitleView(context, config)
                }
                is InputTextAreaComponent -> {
                    val config = componentsByName[component.name] as InputTextArea
                    component.inflateTextArea(context, config)
                }
                is BrandingComponent -> {
                    // The branding image needs no config lookup.
                    component.createBrandingImage(context)
                }
                is VerifyPersonaButtonComponent -> {
                    val config = componentsByName[component.name] as VerifyPersonaButton
                    component.createVerifyPersonaButton(context, config)
                }

                is ClickableStackComponent -> {
                    // Children are built first into the same componentViews list, so every child
                    // entry comes before the stack's own entry; the child views are then placed in
                    // the stack's layout rather than in this call's result.
                    val innerComponentViews = buildViews(
                        components = component.children,
                        componentsByName = componentsByName,
                        componentViews = componentViews,
                        context = context,
                        leftPadding = leftPadding,
                        rightPadding = rightPadding
                    )
                    val config = componentsByName[component.name] as ClickableStack
                    component.inflateLayout(context, componentViews, innerComponentViews, config)
                }

                is HorizontalStackComponent -> {
                    // Built like the clickable stack: children first, then the container layout
                    // around them.
                    val innerComponentViews = buildViews(
                        components = component.children,
                        componentsByName = componentsByName,
                        componentViews = componentViews,
                        context = context,
                        leftPadding = leftPadding,
                        rightPadding = rightPadding
                    )
                    val config = componentsByName[component.name] as HorizontalStack
                    component.inflateLayout(context, componentViews, innerComponentViews, config)
                }

                is FooterComponent -> {
                    // Unlike the two stacks, the footer's layout also receives the left and right
                    // screen padding.
                    val innerComponentViews = buildViews(
                        components = component.children,
                        componentsByName = componentsByName,
                        componentViews = componentViews,
                        context = context,
                        leftPadding = leftPadding,
                        rightPadding = rightPadding
                    )
                    val config = componentsByName[component.name] as Footer
                    // The footer's inflateLayout is the only one here that gets the screen
                    // padding.
                    component.inflateLayout(context, componentViews, innerComponentViews, config, leftPadding, rightPadding)
                }

                is InputCurrencyComponent -> {
                    val config = componentsByName[component.name] as InputCurrency
                    component.createCurrencyField(context, config)
                }

                is InputInternationalDbComponent -> {
                    val config = componentsByName[component.name] as InputInternationalDb
                    // The international database view is created from its config, like the other
                    // single-call branches.
                    component.createInputInternationalDbView(context, config)
                }

                is MdocComponent -> {
                    val config = componentsByName[component.name] as Mdoc
                    component.createMdocView(context, config)
                }

                is PhoneNumberComponent, is MaskedInputHost -> null
            }
            // A null view gets neither a ComponentView entry nor a place in the returned list.
            if (view != null) {
                componentViews += ComponentView(
                    component = component,
                    view = view
                )
            }
            if (view != null) {
                views.add(view)
            }
        }
        return views
    }

    /**
     * Renders uiScreen in input-sheet mode and places the layout in binding's content container
     * and any footer in its footer container. attachComponentListeners runs only after both are in
     * place and gets the name map of every rendered component. Returns the same ViewHierarchy that
     * renderScreen built.
     */
    fun bind(
        binding: StepBinding,
        uiScreen: Store,
        attachComponentListeners: (StepBinding, LinkedHashMap<String, ComponentView>) -> Unit,
    ): ViewHierarchy {
        val root = binding.root
        val context = root.context
        // A null context on the root throws here. forInputSheet is true, so renderScreen adds no
        // 24dp bottom padding.
        val flowView = renderScreen(
            context!!,
            uiScreen,
            forInputSheet = true
        )
        val stepStyle = uiScreen.stepStyle
        val layout = flowView.layout
        // Vertical centering applies only when the step style asks for CENTER; otherwise the
        // layout keeps the params it gets when added to the container.
        if (stepStyle?.pageLevelVerticalAlignment == StyleElements.PositionType.CENTER) {
            // The scroll view stretches its content to the viewport, leaving room to center a
            // layout shorter than the screen.
            binding.scrollView.isFillViewport = true
            // Full width, height sized to the content.
            layout.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            val layoutParams = layout.layoutParams as FrameLayout.LayoutParams
            // The params are read back, given vertical centering and assigned again before the
            // layout is added to the content container.
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            layout.layoutParams = layoutParams
        }
        binding.contentContainer.addView(layout)
        // Applied to the step's root view with the flag value 13.
        applyPaddingFlags(13, root)
        flowView.footer?.let {
            binding.footerContainer.addView(it)
            // The footer view gets the flag value 2 after it has been added to the footer
            // container.
            applyPaddingFlags(2, it)
        }
        // Listeners are attached only after the views are in their containers.
        attachComponentListeners(binding, flowView.componentsByName.views)
        // Any missing link in the style chain leaves the navigation bar's control color unchanged.
        val color = stepStyle?.headerButtonColor?.headerButton?.base?.value
        if (color != null) {
            binding.navigationBar.setControlsColor(color.toInt())
        }
        return flowView
    }
}

/** Looks up a required child view of an inflated layout, failing with the missing view's resource name. */
private inline fun <reified T : View> View.requireChildView(id: Int): T =
    findChildViewById(id, this) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/*
 * Bundles many unrelated deferred actions into one callable type: the integer kind picks a branch,
 * and target and argument are cast to the types that branch expects. Kinds 0 to 2 style views for
 * a clickable stack, a radio option and an animation. Other kinds forward a vehicle to a callback,
 * run an HTTP call, expand a sheet, dispatch an event, or pass their values to other helpers. A
 * kind paired with the wrong target or argument types fails with a ClassCastException when
 * invoked.
 */
package app.inquiry.components

import android.content.res.ColorStateList
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.inquiry.binding.LayoutContainerBinding
import app.inquiry.binding.RadioOptionBinding
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.inquiry.style.ColorRole
import app.inquiry.style.LottieStyles
import app.inquiry.style.TextStyler
import app.inquiry.style.ViewStyler
import color.ColorBlendUtils
import com.braze.support.WebContentUtils
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.braze.ui.actions.brazeactions.steps.StepData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import common.StyleDefaults
import concurrency.CoroutineLauncher
import events.EventDispatcher
import kotlinx.coroutines.CoroutineScope
import messages.Message
import network.HttpCallHolder
import okhttp3.Request
import sheet.SheetExpandCoroutine
import sheet.SheetStateHolder
import sheet.SheetValue
import util.DpConverter
import util.ThemeAttributes
import vehicles.Vehicle

/**
 * Deferred action; [kind] selects the work done with [target] and [argument].
 */
class InquiryUiAction(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {
    /**
     * Returns Unit for the styling, vehicle and dispatch kinds, true for kind 5, and whatever the
     * called helper returns for the rest.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Styles the clickable stack's root view.
                val view: ConstraintLayout = (target as LayoutContainerBinding).root
                val style = argument as ClickableStack.ClickableStackComponentStyle
                ViewStyler.applyStyle(view, style)
                view.background = ViewStyler.getColorForStyle(style, ColorRole.BASE)

                val width = style.widthValue
                if (width != null) {
                    val px = DpConverter.dpToPx(width)
                    // The root must already have layout params; without them the fixed width
                    // cannot be set and this throws.
                    val params = view.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
                    val layoutParams = params as ConstraintLayout.LayoutParams
                    layoutParams.v = -1               // reset to unset before the fixed width
                    layoutParams.width = px.toInt()   // width = px
                    view.layoutParams = layoutParams  // set in binding
                }
                Unit
            }
            1 -> {
                val optionsComponent = target as InputRadioGroup
                val currentRadioOption = argument as RadioOptionBinding
                // The text-based style goes to the subtitle view and the description style to the
                // title view; each is applied only when present.
                optionsComponent.styles?.textBasedStyle?.let {
                    TextStyler.applyStyleToTextView(currentRadioOption.subtitleView, it, StyleDefaults)
                }

                optionsComponent.styles?.descriptionTextStyle?.let {
                    TextStyler.applyStyleToTextView(currentRadioOption.titleView, it, StyleDefaults)
                }

                // Tint the radio button from the highlight color when one is styled.
                val radioButton = currentRadioOption.radioButton
                val styles = optionsComponent.styles
                val base = styles?.textColorHighlight?.base?.base?.value
                // When a highlight color exists, the button gets three state colors; otherwise it
                // gets a single tint made from the subtitle's current text color at alpha 150.
                if (base != null) {
                    val brandColorOfSubmitButtonValue = base.toInt()
                    val brandColorOfSubmitButton = optionsComponent.styles?.textBasedStyle?.textColor?.base?.base
                    // The unchecked color falls back to the theme's colorControlNormal when the
                    // text style gives no color.
                    val uncheckedColor =
                        brandColorOfSubmitButton?.value
                            ?: ThemeAttributes.resolveColor(
                                currentRadioOption.subtitleView.context,
                                R.attr.colorControlNormal
                            )
                    // The disabled alpha is a float that is scaled to 0–255 below; a value of 0.5
                    // would give an alpha of 127.
                    val disabledAlpha =
                        ResourcesCompat.getFloat(
                            currentRadioOption.subtitleView.context.resources,
                            R.dimen.mtrl_btn_disabled_z
                        )

                    // ColorStateList picks the first state set that matches, so disabled is tested
                    // before checked: a button that is both disabled and checked gets the faded
                    // color, not the highlight.
                    val states =
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                        )
                    val colors =
                        intArrayOf(
                            ColorBlendUtils.setAlpha(uncheckedColor, (disabledAlpha * 255).toInt()),
                            uncheckedColor,
                            brandColorOfSubmitButtonValue
                        )
                    radioButton.buttonTintList = ColorStateList(states, colors)
                } else {
                    radioButton.buttonTintList =
                        ColorStateList.valueOf(
                            ColorBlendUtils.setAlpha(currentRadioOption.subtitleView.currentTextColor, 150)
                        )
                }
                Unit
            }
            2 -> {
                val lottieAnimationView = (target as TextFieldOrAnimationBinding).second as ThemeableLottieAnimationView
                val styles = (argument as LocalImage).styles

                // Styling is deferred until the animation view is laid out, with two fixed
                // single-color arrays and empty keypath arrays.
                LottieStyles.applyWhenLaidOut(
                    styles,
                    lottieAnimationView,
                    arrayOf("#4C4293"),
                    arrayOf("#B5B5CC"),
                    colorKeypathsToReplace = arrayOf(),
                    defaultKeypaths = arrayOf()
                )
                Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Vehicle) -> Any?)(argument as Vehicle)
                Unit
            }
            // Runs the request synchronously through the holder's call factory, wrapped for
            // performance tracing, and returns its response; the calling thread blocks until the
            // call completes.
            4 -> FirebasePerfOkHttpClient.execute((target as HttpCallHolder).callFactory.createCall(argument as Request))
            5 -> {
                val sheetState = target as SheetStateHolder
                // Expansion is launched in the given scope only if the drag state accepts
                // HalfExpanded; the branch returns true either way.
                if (sheetState.dragState.confirmValueChange(SheetValue.HalfExpanded)) {
                    val expand = SheetExpandCoroutine(sheetState, null)
                    CoroutineLauncher.launch(argument as CoroutineScope, null, null, expand, 3)
                }
                true
            }
            6 -> {
                (target as EventDispatcher).dispatch(argument as Message.Event, EventDispatcher.Target.Default)
                Unit
            }
            // Kind 7 and every unmatched kind, negative ones included, hand their cast target and
            // argument straight to the helpers and return their results.
            7 -> WebContentUtils.c(target as String, argument as String)
            else -> BrazeActionParser.b(target as BrazeActionParser.ActionType, argument as StepData)
        }
    }
}

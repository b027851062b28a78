/*
 * Styles a Material text-input dropdown from a remote style object. Each block runs only when its
 * base value is present and fills any missing focused, disabled or error value from that base. Box
 * colors, stroke, chevron tint, corners, margins, and text, label, placeholder and error colors
 * are set right away as ColorStateLists, while the error variants go to layout-change listeners. A
 * shared Ref is created first, filled only by the background block, and read through the focus
 * listener installed last, so focus changes do nothing when no background color was given.
 */
package app.inquiry.style

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputSelectComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import app.inquiry.defaults.StyleDefaults
import app.inquiry.layout.MarginApplier
import app.inquiry.util.DpConverter
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

object InputSelectStyler {

  fun applyInputSelectStyle(
    layout: TextInputLayout,
    style: InputSelectComponentStyle
  ) {
    // Starts empty, and only the background block below fills it. The focus listener set at the
    // end reads it on each dispatched focus change, so a null element makes focus changes a no-op.
    val errorToggler = Ref.ObjectRef<((Boolean) -> Unit)?>()

    style.baseBackgroundColorValue?.let { baseBackground ->
      val base = baseBackground.toInt()
      // Each missing state color falls back to the base, so a style with only a base color paints
      // every state the same.
      val focused = style.focusedBackgroundColorValue?.toInt() ?: base
      val disabled = style.disabledBackgroundColorValue?.toInt() ?: base
      val error = style.errorBackgroundColorValue?.toInt() ?: base

      layout.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
      InputStyler.applyBoxBackground(
        layout = layout,
        hasFocus = layout.hasFocus(),
        baseColor = base,
        focusedColor = focused,
        disabledColor = disabled
      )
      // Stores a toggler holding the base, focused and disabled colors for later focus dispatches;
      // the error background goes only to the layout listener below.
      errorToggler.element = ErrorStateToggler(layout, base, focused, disabled)

      layout.addOnLayoutChangeListener(
        BoxLayoutListener(layout, error, base, focused, disabled)
      )
    }

    style.baseBorderColorValue?.let { baseBorder ->
      val base = baseBorder.toInt()
      val focusedBase = style.focusedBorderColorValue?.toInt() ?: base
      val disabledBase = style.disabledBorderColorValue?.toInt() ?: base
      // ColorStateList uses the first spec that matches, so this order sets priority: an active
      // view gets the base color even when focused, and a disabled view that is neither active nor
      // focused gets the disabled color.
      val states = arrayOf(
        intArrayOf(android.R.attr.state_active),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_enabled)
      )
      layout.boxStrokeColorStateList = ColorStateList(
        states,
        intArrayOf(base, focusedBase, disabledBase)
      )

      // The error stroke repeats one color for every listed state, defaulting to the base border
      // color.
      val errorColor = style.errorBorderColorValue?.toInt() ?: base
      layout.boxStrokeErrorColor = ColorStateList(
        states,
        intArrayOf(errorColor, errorColor, errorColor)
      )
    }

    // Both the resting and focused stroke widths come from the top border width, rounded up after
    // conversion, so a converted 1.2 becomes 2.
    style.topBorderWidthValue?.let { width ->
      layout.boxStrokeWidth = ceil(DpConverter.convert(width)).toInt()
      layout.boxStrokeWidthFocused = ceil(DpConverter.convert(width)).toInt()
    }

    // A bottom-only border is drawn only when the box stroke width is zero and the bottom width is
    // positive.
    if (layout.boxStrokeWidth == 0) {
      style.bottomBorderWidthValue?.takeIf { it > 0.0 }?.let { width ->
        val widthPx = ceil(DpConverter.convert(width)).toInt()
        // A stroked rectangle in the current box stroke color; the negative insets below push its
        // left, top and right edges outside the bounds, leaving only the bottom line in view.
        val underline = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          setStroke(widthPx, layout.boxStrokeColor)
        }
        val layerDrawable = LayerDrawable(arrayOf(underline))
        // With a 3 px width, the layer is inset by -3 on the left, top and right, and at the
        // bottom by the layout's bottom margin, or 0 when the params carry no margins.
        val offset = -widthPx
        val marginBottom = (layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
          ?: 0
        layerDrawable.setLayerInset(
          0,
          offset,
          offset,
          offset,
          marginBottom
        )
        layout.background = layerDrawable
      }
    }

    // The end icon gets one color in all six listed states, enabled or not.
    style.chevronColor?.let { chevron ->
      val color = chevron.toInt()
      val states = arrayOf(
        intArrayOf(android.R.attr.state_active),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_hovered),
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled)
      )
      layout.endIconTintList = ColorStateList(
        states,
        intArrayOf(color, color, color, color, color, color)
      )
    }

    style.borderRadiusValue?.let { radius ->
      layout.setBoxCornerRadii(
        DpConverter.convert(radius).toFloat(),
        DpConverter.convert(radius).toFloat(),
        DpConverter.convert(radius).toFloat(),
        DpConverter.convert(radius).toFloat()
      )
    }

    style.inputSelectBoxMargins?.let { margins ->
      MarginApplier.applyMargins(layout, margins)
    }

    layout.editText?.let { editText ->
      editText.applyTextStyle(style.textBasedStyle, StyleDefaults.defaultTextStyle)
    }
    // Zeroes all four margins of the inner edit text; the box margins above were applied to the
    // layout itself.
    layout.editText?.let { editText ->
      MarginApplier.applyMargins(
        editText,
        StyleElements.SizeSet(
          StyleElements.DPSize(0.0),
          StyleElements.DPSize(0.0),
          StyleElements.DPSize(0.0),
          StyleElements.DPSize(0.0)
        )
      )
    }

    style.baseTextColor?.let { base ->
      val normalColor = base.toInt()
      val focusedColor = style.valueFocusedTextColor?.toInt() ?: normalColor
      val disabledColor = style.valueDisabledTextColor?.toInt() ?: normalColor
      val errorColor = style.valueErrorTextColor?.toInt() ?: normalColor
      // The trailing not-active spec catches states the first three miss: an enabled, unfocused,
      // inactive field fails the first three specs and gets normalColor from the fourth.
      val states = arrayOf(
        intArrayOf(android.R.attr.state_active),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_active)
      )
      val colorStateList = ColorStateList(
        states,
        intArrayOf(
          normalColor,
          focusedColor,
          disabledColor,
          normalColor
        )
      )
      layout.editText?.setTextColor(colorStateList)
      // The error value color is kept out of the list and handed, together with the list, to a
      // layout-change listener.
      layout.addOnLayoutChangeListener(
        EditTextColorListener(layout, errorColor, colorStateList)
      )
    }

    // Here the active and fallback entries use the error-state color, not the base; the base only
    // fills values that are missing.
    style.errorBaseTextColor?.let { base ->
      val normalColor = base.toInt()
      val errorNormal = style.errorErrorTextColor?.toInt() ?: normalColor
      val focused = style.errorFocusedTextColor?.toInt() ?: normalColor
      val disabled = style.errorDisabledTextColor?.toInt() ?: normalColor
      val states = arrayOf(
        intArrayOf(android.R.attr.state_active),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_active)
      )
      val colorStateList = ColorStateList(
        states,
        intArrayOf(errorNormal, focused, disabled, errorNormal)
      )
      layout.setErrorTextColor(colorStateList)
    }

    style.labelBaseTextColor?.let { base ->
      val normalColor = base.toInt()
      val focusedColor = style.labelFocusedTextColor?.toInt() ?: normalColor
      val disabledColor = style.labelDisabledTextColor?.toInt() ?: normalColor
      val errorColor = style.labelErrorTextColor?.toInt() ?: normalColor
      val states = arrayOf(
        intArrayOf(android.R.attr.state_active),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_active)
      )
      val normalState = ColorStateList(
        states,
        intArrayOf(normalColor, focusedColor, disabledColor, normalColor)
      )
      // The error variant repeats one color across all states; only the normal list is applied
      // now, and both lists go to the layout-change listener.
      val errorState = ColorStateList(
        states,
        intArrayOf(errorColor, errorColor, errorColor, errorColor)
      )
      layout.defaultHintTextColor = normalState
      layout.addOnLayoutChangeListener(
        ErrorHintColorListener(layout, errorState, normalState)
      )
    }

    style.placeholderBaseTextColor?.let { base ->
      val normalColor = base.toInt()
      val focusedColor = style.placeholderFocusedTextColor?.toInt() ?: normalColor
      val errorColor = style.placeholderErrorTextColor?.toInt() ?: normalColor
      val disabledColor = style.placeholderDisabledTextColor?.toInt() ?: normalColor
      val states = arrayOf(
        intArrayOf(android.R.attr.state_active),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_active)
      )
      val normalState = ColorStateList(
        states,
        intArrayOf(normalColor, focusedColor, disabledColor, normalColor)
      )
      // As with the label, the error list is not applied now and waits in the listener.
      val errorState = ColorStateList(
        states,
        intArrayOf(errorColor, errorColor, errorColor, errorColor)
      )
      layout.setPlaceholderTextColor(normalState)
      layout.addOnLayoutChangeListener(
        PlaceholderColorListener(layout, errorState, normalState)
      )
    }

    // Set last, after the background block may have filled the Ref. It replaces any focus listener
    // already on the edit text and is skipped when there is no edit text.
    layout.editText?.onFocusChangeListener =
      LayoutFocusListener(layout, errorToggler)
  }
}

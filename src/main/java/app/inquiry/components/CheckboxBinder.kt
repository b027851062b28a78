/*
 * Binds one checkbox option row and returns its root view. It reads the component's current state
 * to set the checked mark and shows or hides the label and description views. It routes row taps
 * to the checkbox, and a change listener writes the new value back into the component. When the
 * styles give a highlight color, it rebuilds the button tint. Last, it queues an ActionLambda on
 * the render context's callbacks and tags the root with its binding.
 */
package app.inquiry.components

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.graphics.ColorBlendUtils
import app.inquiry.binding.CheckboxOptionBinding
import app.inquiry.ui.setFormattedText
import app.payment.lambdas.ActionLambda
import app.ui.util.ThemeAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCheckboxComponent

object CheckboxBinder {
    fun bindCheckbox(component: InputCheckboxComponent, renderContext: ComponentRenderContext, holder: CheckboxOptionBinding, checkbox: InputCheckbox): ConstraintLayout {
        // The state flow value is cast straight to Boolean, so a null or non-Boolean value throws
        // here before anything is bound.
        val isChecked = component.g.stateFlow.value as Boolean
        holder.checkBox.isChecked = isChecked
        // The box itself takes no taps or focus, so the row's click listener is the single place
        // that toggles it.
        holder.checkBox.isClickable = false
        holder.checkBox.isFocusable = false

        holder.thirdText.apply {
            val mainText = checkbox.attributes?.label
            // Null, empty and whitespace-only labels all hide the view with GONE, so it takes no
            // space, and this check is what keeps the `!!` below from failing.
            if (mainText.isNullOrBlank().not()) {
                visibility = View.VISIBLE
                setFormattedText(mainText!!)
            } else {
                visibility = View.GONE
            }
        }
        holder.secondText.apply {
            val footerText = checkbox.attributes?.descriptionText
            if (footerText.isNullOrBlank().not()) {
                visibility = View.VISIBLE
                setFormattedText(footerText!!)
            } else {
                visibility = View.GONE
            }
        }

        // update the component when the checked state changes
        holder.checkBox.setOnCheckedChangeListener(CheckboxChangeListener(component))

        // clicking the row toggles the checkbox
        val clickListener = View.OnClickListener { _ ->
            holder.checkBox.performClick()
        }
        holder.root.setOnClickListener(clickListener)

        // update button tint list
        checkbox.styles?.let { styles ->
            styles.textColorHighlight?.base?.base?.value?.let { checkedTextColor ->
                val context = renderContext.context
                // Unchecked and disabled colors come from the style's text color, or from a theme
                // attribute when the style has none.
                val fallbackColor = styles.textColor?.base?.base?.value
                    ?: ThemeAttributes.resolveColor(
                        context,
                        2130968900
                    )
                holder.checkBox.buttonTintList = context.resources.run {
                    val disabledAlpha = ResourcesCompat.getFloat(this, 2131166134)
                    // ColorStateList picks the first matching state set, so disabled wins over
                    // checked or unchecked. With a disabled alpha of 0.5, the disabled color gets
                    // alpha (0.5 × 255).toInt() = 127.
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled), // disabled
                            intArrayOf(-android.R.attr.state_checked), // unchecked
                            intArrayOf(android.R.attr.state_checked) // checked
                        ),
                        intArrayOf(
                            ColorBlendUtils.withAlpha(fallbackColor, (disabledAlpha * 0xFF).toInt()),
                            fallbackColor,
                            checkedTextColor
                        )
                    )
                }
            }
        }

        renderContext.callbacks.add(
            ActionLambda(
                2,
                checkbox,
                holder
            )
        )
        // The holder is stored on the root so code holding only the view can get its binding back.
        holder.root.tag = holder


        return holder.root
    }

}

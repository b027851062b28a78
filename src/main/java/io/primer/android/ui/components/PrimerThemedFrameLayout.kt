/*
 * Frame layout whose background is a theme-coloured shape with rounded top corners, built once
 * during construction from the SDK theme.
 */
package io.primer.android.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import io.primer.android.internal.SdkComponent
import io.primer.android.ui.settings.PrimerTheme

internal class PrimerThemedFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), SdkComponent {

    /**
     * Although lazy, this is resolved at once because the init block reads it.
     */
    private val theme: PrimerTheme by lazy { context.getThemeDataOrDefaultTheme() }

    init {
        val gradientDrawable = GradientDrawable()

        // cornerRadii takes x/y pairs per corner, clockwise from top-left, so the first four
        // values cover the top two corners.
        val radius = theme.radiusSmall.getDimension(context)
        // Only the top corners are rounded
        gradientDrawable.cornerRadii =
            floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                0f,
                0f,
                0f,
                0f
            )
        gradientDrawable.setColor(
            ColorStateList.valueOf(
                theme.backgroundPrimary.getColor(context, theme.defaultValue)
            )
        )

        // The init block runs after the FrameLayout constructor, so this replaces any background
        // set through XML attributes.
        background = gradientDrawable
    }
}

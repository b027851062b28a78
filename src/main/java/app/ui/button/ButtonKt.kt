/*
 * Renders a themed Material 3 button whose height, colors and optional outline are chosen from a
 * size enum and a style enum, then hands its label, subtitle and icon to IconButtonContent. One
 * interaction source is created, remembered and passed to the Material button so that this
 * function can observe presses. The pressed flag switches each style's container color between its
 * pressed and enabled variants. All colors come from the palette provided through ColorsLocal, so
 * the button follows whatever theme is set above it.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ReefScale

/**
 * @param border Shape of the button
 * @param modifier Modifier for the button
 * @param onClick OnClick event of the button
 * @param enabled Denotes the clickable state of the button
 * @param text Text in the button
 * @param size Size factor of the button
 * @param style Visual style factor of the button
 * @param iconResId Drawable res id of button icon
 * @param iconPosition Horizontal alignment factor of the icon
 * @param subtitle Descriptive text in the button
 * @param horizontalPadding Horizontal padding value of the button
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun Button(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String = "Label",
    iconResId: Int? = null,
    iconPosition: HorizontalAlignment = HorizontalAlignment.START,
    size: ButtonSize = ButtonSize.MEDIUM,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.CONTRAST,
    horizontalPadding: Float = ReefScale.space4,
    subtitle: String? = null,
    border: Shape = RoundedCornerShape(ReefScale.radiusFull.dp),
) {
    // Remembered so the same source survives recomposition. The Material button below sends its
    // press interactions into this source, and without that shared source the pressed flag would
    // never become true.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated state that is true while a press is active. Each change recomposes this function,
    // so the container color is chosen again.
    val isInteracted by interactionSource.collectIsPressedAsState()
    // Read during composition from the nearest provider of ColorsLocal, and every color below is
    // taken from this palette.
    val colors = ColorsLocal.current
    
    // Each size maps to one scale token, which is later read as dp. Because this when is an
    // exhaustive expression, a new ButtonSize entry will not compile until it is given a height
    // here.
    val height: Float = when (size) {
        ButtonSize.SMALL -> ReefScale.size8
        ButtonSize.MEDIUM -> ReefScale.size9
        ButtonSize.LARGE -> ReefScale.size11
        ButtonSize.EXTRA_LARGE -> ReefScale.size12
    }

    // Each style pairs a fixed content color with a container color that flips on isInteracted.
    // All styles use content.disabled for disabled content, and most use fill.disabled for a
    // disabled container. For example, pressed ACCENT gives the brand mediumAccessible pressed
    // fill with white content.
    val colorsValue = when (style) {
        ButtonStyle.CONTRAST -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.neutral.hard.pressed else colors.fill.neutral.hard.enabled,
            contentColor = colors.content.body.inverted,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )

        ButtonStyle.FILLED -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.neutral.soft.pressed else colors.fill.neutral.soft.enabled,
            contentColor = colors.content.body.primary,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )

        // OUTLINED and TRANSPARENT get identical colors, including a transparent disabled
        // container. The only difference between them is the 1 dp border added further down.
        ButtonStyle.OUTLINED -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.neutral.medium.pressed else Color.Transparent,
            contentColor = colors.content.body.primary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = colors.content.disabled,
        )

        ButtonStyle.TRANSPARENT -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.neutral.medium.pressed else Color.Transparent,
            contentColor = colors.content.body.primary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = colors.content.disabled,
        )

        // ACCENT and BRAND share the same brand mediumAccessible container colors and differ only
        // in content color: white here, black for BRAND.
        ButtonStyle.ACCENT -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.brand.mediumAccessible.pressed else colors.fill.brand.mediumAccessible.enabled,
            contentColor = colors.content.nonadaptableWhite,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )

        ButtonStyle.BRAND -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.brand.mediumAccessible.pressed else colors.fill.brand.mediumAccessible.enabled,
            contentColor = colors.content.nonadaptableBlack,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )

        // Uses the brand medium fill rather than mediumAccessible, with black content.
        ButtonStyle.CORAL -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.brand.medium.pressed else colors.fill.brand.medium.enabled,
            contentColor = colors.content.nonadaptableBlack,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )

        ButtonStyle.NEGATIVE -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.alert.error.pressed else colors.fill.alert.error.enabled,
            contentColor = colors.content.nonadaptableWhite,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )

        ButtonStyle.POSITIVE -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.fill.alert.success.pressed else colors.fill.alert.success.enabled,
            contentColor = colors.content.nonadaptableWhite,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )

        // The only style whose container comes from the surface palette instead of a fill.
        ButtonStyle.OVERLAY -> ButtonDefaults.buttonColors(
            containerColor = if (isInteracted) colors.surface.overlay.pressed else colors.surface.overlay.enabled,
            contentColor = colors.content.body.primary,
            disabledContainerColor = colors.fill.disabled,
            disabledContentColor = colors.content.disabled,
        )
    }

    // The size token is appended to the caller's modifier as a fixed height in dp.
    val finalModifier = modifier.height(height.dp)
    // Only horizontal padding is given, so vertical content padding is zero and the fixed height
    // alone sets the vertical extent.
    val contentPadding = PaddingValues(horizontal = horizontalPadding.dp)

    // Only OUTLINED gets a stroke, and null for every other style means no border is drawn. The
    // stroke keeps the enabled neutral medium color even when the button is pressed or disabled.
    val outlinedBorder: BorderStroke? = if (style == ButtonStyle.OUTLINED) {
        BorderStroke(1.dp, colors.fill.neutral.medium.enabled)
    } else {
        null
    }
    
    // Fully qualified because an unqualified Button here would resolve to this function itself
    // rather than the Material composable.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = finalModifier,
        enabled = enabled,
        shape = border,
        colors = colorsValue,
        border = outlinedBorder,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // The text parameter is passed on as the title, along with the size so the content can
        // match the chosen button size.
        IconButtonContent(
            size = size,
            iconResId = iconResId,
            iconPosition = iconPosition,
            subtitle = subtitle,
            title = text
        )
    }
}

/*
 * Draws one icon-only button. The variant picks both the Material 3 button type and its color set,
 * and the size enum picks the button and icon dimensions from the ShapesLocal theme. One
 * interaction source is handed to the Material button and also watched here, so the button's own
 * presses raise a pressed flag that switches the fill to pressed tokens and thickens the outline.
 * Every color is read from ColorsLocal, so the result follows whatever theme is provided above the
 * call site.
 */
package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ShapesLocal

/**
 * icon is a drawable resource id given to painterResource for each branch; label becomes the
 * icon's content description, and a null label leaves the icon without one.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    icon: Int,
    size: ButtonSize = ButtonSize.MEDIUM,
    enabled: Boolean = true,
    variant: ButtonVariant = ButtonVariant.CONTRAST,
    label: String? = null
) {
    // remember keeps one interaction source across recompositions; a fresh source on each pass
    // would drop an ongoing press and restart the pressed-state collection.
    val interactionSource = remember { MutableInteractionSource() }
    // The returned State is true only while a press is held; reading its value below subscribes
    // this composable, so press and release both trigger recomposition with new colors.
    val interactionState = interactionSource.collectIsPressedAsState()

    // First: size of the button itself, second: size of its icon
    val sizeValues = when (size) {
        ButtonSize.SMALL -> ShapesLocal.current.fixed.buttonSmall to ShapesLocal.current.fixed.iconSmall
        ButtonSize.MEDIUM -> ShapesLocal.current.fixed.buttonMedium to ShapesLocal.current.fixed.iconMedium
        ButtonSize.LARGE -> ShapesLocal.current.fixed.buttonLarge to ShapesLocal.current.fixed.iconLarge
    }
    val buttonSize = sizeValues.first
    val iconSize = sizeValues.second

    // Snapshot of the pressed flag shared by every color branch; for example FILLED shows
    // brand.hard.enabled at rest and brand.hard.pressed while held.
    val activityState = interactionState.value
    val colors = when (variant) {
        // OUTLINED and TRANSPARENT set the container and disabled container to Color.Unspecified
        // instead of a theme fill, so only a press gives them a container color.
        ButtonVariant.OUTLINED -> IconButtonDefaults.outlinedIconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.brand.subtle.pressed else Color.Unspecified,
            contentColor = ColorsLocal.current.content.body.primary,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
        // The four filled-style branches use nonadaptableWhite content whatever the fill, and
        // share the same disabled fill and content tokens.
        ButtonVariant.FILLED -> IconButtonDefaults.filledIconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.brand.hard.pressed else ColorsLocal.current.fill.brand.hard.enabled,
            contentColor = ColorsLocal.current.content.nonadaptableWhite,
            disabledContainerColor = ColorsLocal.current.fill.disabled,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
        ButtonVariant.SECONDARY -> IconButtonDefaults.filledIconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.neutral.medium.pressed else ColorsLocal.current.fill.neutral.medium.enabled,
            contentColor = ColorsLocal.current.content.nonadaptableWhite,
            disabledContainerColor = ColorsLocal.current.fill.disabled,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
        ButtonVariant.POSITIVE -> IconButtonDefaults.filledIconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.alert.success.pressed else ColorsLocal.current.fill.alert.success.enabled,
            contentColor = ColorsLocal.current.content.nonadaptableWhite,
            disabledContainerColor = ColorsLocal.current.fill.disabled,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
        ButtonVariant.NEGATIVE -> IconButtonDefaults.filledIconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.alert.error.pressed else ColorsLocal.current.fill.alert.error.enabled,
            contentColor = ColorsLocal.current.content.nonadaptableWhite,
            disabledContainerColor = ColorsLocal.current.fill.disabled,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
        // Tonal color defaults are used here to match the FilledTonalIconButton that ACCENT is
        // drawn with below.
        ButtonVariant.ACCENT -> IconButtonDefaults.filledTonalIconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.accent.medium.pressed else ColorsLocal.current.fill.accent.medium.enabled,
            contentColor = ColorsLocal.current.content.nonadaptableWhite,
            disabledContainerColor = ColorsLocal.current.fill.disabled,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
        // CONTRAST puts inverted body content on the neutral hard fill, unlike TRANSPARENT, which
        // keeps primary body content on no fill.
        ButtonVariant.CONTRAST -> IconButtonDefaults.iconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.neutral.hard.pressed else ColorsLocal.current.fill.neutral.hard.enabled,
            contentColor = ColorsLocal.current.content.body.inverted,
            disabledContainerColor = ColorsLocal.current.fill.disabled,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
        ButtonVariant.TRANSPARENT -> IconButtonDefaults.iconButtonColors(
            containerColor = if (activityState) ColorsLocal.current.fill.neutral.subtle.pressed else Color.Unspecified,
            contentColor = ColorsLocal.current.content.body.primary,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = ColorsLocal.current.content.disabled
        )
    }

    // Only OUTLINED gets a visible stroke: enabled and pressed gives 2 dp, enabled at rest gives 1
    // dp, and disabled gives 1 dp in the disabled fill. The zero-width stroke for the other
    // variants is never passed to a button, because only OutlinedIconButton takes a border.
    val border = if (variant == ButtonVariant.OUTLINED) {
        if (enabled) {
            if (interactionState.value) {
                BorderStroke(2.dp, ColorsLocal.current.fill.neutral.subtle.pressed)
            } else {
                BorderStroke(1.dp, ColorsLocal.current.fill.neutral.subtle.enabled)
            }
        } else {
            BorderStroke(1.dp, ColorsLocal.current.fill.disabled)
        }
    } else {
        BorderStroke(0.dp, Color.Unspecified)
    }

    // The size is chained after the caller's modifier and the result goes to every branch, so each
    // variant gets the same outer dimensions.
    val baseModifier = modifier.size(buttonSize)

    // Each branch must use the button type whose colors factory was chosen above (outlined,
    // filled, tonal or standard), so a new variant needs matching cases in both when expressions.
    when (variant) {
        ButtonVariant.OUTLINED -> {
            // Passing the remembered source is what makes the pressed flag track this button.
            // Without it the button would use its own source, and the pressed colors and border
            // would never appear.
            OutlinedIconButton(onClick = onClick, modifier = baseModifier, enabled = enabled, colors = colors, border = border, interactionSource = interactionSource) {
                // The icon is sized apart from the button, so the icon's size sets its area inside
                // the button's size.
                Icon(painter = painterResource(icon), contentDescription = label, modifier = Modifier.size(iconSize))
            }
        }
        ButtonVariant.FILLED, ButtonVariant.SECONDARY, ButtonVariant.POSITIVE, ButtonVariant.NEGATIVE -> {
            FilledIconButton(onClick = onClick, modifier = baseModifier, enabled = enabled, colors = colors, interactionSource = interactionSource) {
                Icon(painter = painterResource(icon), contentDescription = label, modifier = Modifier.size(iconSize))
            }
        }
        ButtonVariant.ACCENT -> {
            FilledTonalIconButton(onClick = onClick, modifier = baseModifier, enabled = enabled, colors = colors, interactionSource = interactionSource) {
                Icon(painter = painterResource(icon), contentDescription = label, modifier = Modifier.size(iconSize))
            }
        }
        ButtonVariant.CONTRAST, ButtonVariant.TRANSPARENT -> {
            IconButton(onClick = onClick, modifier = baseModifier, enabled = enabled, colors = colors, interactionSource = interactionSource) {
                Icon(painter = painterResource(icon), contentDescription = label, modifier = Modifier.size(iconSize))
            }
        }
    }
}

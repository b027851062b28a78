/*
 * Draws the SDK's themed, full-width button. The ActionButton object only forwards its two call
 * shapes to the top-level ActionButtonContent. That function owns the interaction source, reads
 * pressed and hover state from it, and picks background and border colours from those flags and
 * enabled on each recomposition.
 */
package com.telrofen.welcome_sdk.views.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * The SDK's action button as the screens call it: `ActionButton(...)` (with its [style]) and
 * `ActionButton.ActionButtonContent(...)` both draw [ActionButtonContent].
 */
internal object ActionButton {
    /**
     * The style argument is passed by position into the name parameter of the top-level function.
     */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        text: String,
        style: IncodeButtonStyleName = IncodeButtonStyleName.Primary,
        enabled: Boolean = true,
    ) = com.telrofen.welcome_sdk.views.composables.ActionButtonContent(modifier, onClick, text, style, enabled)

    /**
     * buttonText wins over text when non-null, and the style is always Primary here.
     */
    @Composable
    fun ActionButtonContent(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        text: String = "",
        buttonText: String? = null,
        isEnabled: Boolean = true,
    ) = com.telrofen.welcome_sdk.views.composables.ActionButtonContent(modifier, onClick, buttonText ?: text, enabled = isEnabled)
}

/** [title] is the button's text under the name some screens give it. */
@Composable
internal fun ActionButtonContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = "",
    name: IncodeButtonStyleName = IncodeButtonStyleName.Primary,
    enabled: Boolean = true,
    title: String? = null,
) {
    // This is remembered so the same source survives recomposition; the Button shares it and emits
    // the press and hover interactions read below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered = remember { mutableStateOf(false) }
    // Tracks hover enter/exit events of the button
    LaunchedEffect(interactionSource) {
        // Keyed on the remembered source, so this collector starts once and runs until the
        // composable leaves composition; all other interactions are ignored.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is HoverInteraction.Enter -> isHovered.value = true
                is HoverInteraction.Exit -> isHovered.value = false
            }
        }
    }

    val style = IncodeTheme.components.getButtonStyleRequired(name)
    // Pressed is checked before hover, so a hovered button being pressed shows the pressed colour;
    // while disabled, the Button shows bgColorDisabled instead.
    val bgColor = when {
        isPressed -> style.surface.pressed.toColor()
        isHovered.value -> style.surface.hover.toColor()
        else -> style.surface.default.toColor()
    }
    val bgColorDisabled = style.surface.disabled.toColor()
    val contentColor = if (enabled) {
        style.text.default.toColor()
    } else  {
        style.text.disabled.toColor()
    }
    val typography = IncodeTheme.typography
    val textStyle = typography.buttonDefault.copy(color = contentColor)

    // When isWidthAndColorUnspecified holds, borderPaint is null and no stroke is drawn.
    val border = style.border.takeUnless { it.isWidthAndColorUnspecified() }
    val borderPaint = border?.let {
        // Disabled is checked first, so a disabled button keeps its disabled border colour even if
        // a press or hover is reported.
        val color = (if (enabled.not()) {
            it.color.disabled
        } else if (isPressed) {
            it.color.pressed
        } else if (isHovered.value) {
            it.color.hover
        } else {
            it.color.default
        }).toColor()
        BorderStroke(it.width, color)
    }
    // The radius is read even when the border is dropped; an unspecified radius (NaN, as
    // Dp.Unspecified is) gives square corners below.
    val radius = style.border.radius

    // The caller's modifier comes first, so a size it sets bounds the 90% width and 56dp height;
    // merged semantics make button and text one accessibility node.
    Button(
        modifier = modifier
            .then(
                Modifier
                    .fillMaxWidth(0.9f)
                    .height(56.dp)
                    .semantics(true) {}
            ),
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(if (radius.value.isNaN()) 0.dp else radius),
        colors = ButtonDefaults.buttonColors(
            containerColor = bgColor,
            disabledContainerColor = bgColorDisabled,
        ),
        border = borderPaint,
        interactionSource = interactionSource
    ) {
        Text(
            text = title ?: text,
            style = textStyle,
        )
    }
}

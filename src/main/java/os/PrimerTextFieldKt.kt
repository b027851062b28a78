/*
 * Renders a themed text field as a column: an optional label with a spacer, a Material 3
 * TextField, then optional supporting text. The placeholder, leading icon and clear button are
 * built first as nullable slot lambdas, so an absent slot reaches TextField as null rather than as
 * empty content. Typography, colors and spacing come partly from ThemedSurface composition locals
 * and partly from AppTheme.
 */
package os

import app.button.Button
import app.button.ButtonSize
import app.button.ButtonVariant
import app.dorlenex.AppTheme
import app.ui.theme3.ThemedSurface
import os.LineMode.SINGLE_LINE
import io.bratavo.voi.R
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stateless: the caller owns value and must feed each onValueChange result back into value, or
 * typed text will not appear. The color argument only tints the leading icon, and iconSize only
 * sizes it.
 */
@Suppress("LongMethod")
@Composable
fun PrimerTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, label: String? = null, placeholder: String? = null, supportingText: String? = null, @DrawableRes leadingIcon: Int? = null, isError: Boolean = false, enabled: Boolean = true, onClear: (() -> Unit)? = null, maxLines: Int = 500, lineMode: LineMode = SINGLE_LINE, keyboardOptions: KeyboardOptions = KeyboardOptions.Default, keyboardActions: KeyboardActions = KeyboardActions.Default, visualTransformation: VisualTransformation = VisualTransformation.None, color: Color? = null, iconSize: Dp = 20.dp) {
    Column(modifier = modifier) {
        // The label and its spacer appear only when label is non-null; an empty string still
        // renders an empty Text plus the spacer.
        label?.let {
            Text(text = it, style = ThemedSurface.TypographyLocal.current.h5, color = ThemedSurface.ColorsLocal.current.content.heading.secondary)
            Spacer(modifier = Modifier.height(ThemedSurface.ShapesLocal.current.fixed.small))
        }
        // A null placeholder yields a null slot, so TextField gets no placeholder at all.
        val placeholderSlot: (@Composable () -> Unit)? = placeholder?.let { ph ->
            {
                Text(
                    text = ph,
                    style = ThemedSurface.TypographyLocal.current.bodyMd,
                    color = ThemedSurface.ColorsLocal.current.content.body.tertiary,
                )
            }
        }
        // takeIf drops the icon in multi-line mode, so leadingIcon is ignored there even when set.
        val leadingSlot: (@Composable () -> Unit)? = leadingIcon?.takeIf { lineMode == SINGLE_LINE }?.let { icon ->
            {
                // The tint falls back to the theme's primary icon color when color is null; a null
                // contentDescription makes accessibility services skip the icon.
                Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize), tint = color ?: ThemedSurface.ColorsLocal.current.content.icon.primary)
            }
        }
        // The clear button shows only when onClear is set, the text is non-empty and the field is
        // single-line; once the caller empties value, the button disappears on the next
        // recomposition.
        val trailingSlot: (@Composable () -> Unit)? =
            if (onClear != null && value.isNotEmpty() && lineMode == SINGLE_LINE) {
                {
                    Button(
                        variant = ButtonVariant.TRANSPARENT,
                        size = ButtonSize.SMALL,
                        icon = R.drawable.ic_close,
                        onClick = onClear,
                    )
                }
            } else {
                null
            }
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = lineMode == SINGLE_LINE,
            minLines = if (lineMode == LineMode.MULTI_LINE) minOf(4, maxLines) else 1,
            maxLines = maxLines,
            placeholder = placeholderSlot,
            leadingIcon = leadingSlot,
            trailingIcon = trailingSlot,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            enabled = enabled,
            isError = isError,
            textStyle = AppTheme.typography.bodyMd,
            shape = RoundedCornerShape(AppTheme.spacing.fixed.medium),
            colors = TextFieldDefaults.colors(
                cursorColor = AppTheme.colors.border.field.active.primary,
                errorCursorColor = AppTheme.colors.border.alert.error.primary,
                focusedIndicatorColor = AppTheme.colors.border.focus,
                unfocusedIndicatorColor = AppTheme.colors.border.field.idle.primary,
                focusedTextColor = AppTheme.colors.content.body.secondary,
                unfocusedTextColor = AppTheme.colors.content.body.secondary,
                disabledTextColor = AppTheme.colors.content.disabled,
                errorTextColor = AppTheme.colors.content.body.secondary,
                focusedContainerColor = AppTheme.colors.background.input.primary,
                unfocusedContainerColor = AppTheme.colors.background.input.primary,
                disabledContainerColor = AppTheme.colors.background.input.primary,
                errorContainerColor = AppTheme.colors.background.input.primary,
                focusedLeadingIconColor = AppTheme.colors.content.icon.primary,
                unfocusedLeadingIconColor = AppTheme.colors.content.icon.primary,
                disabledLeadingIconColor = AppTheme.colors.content.disabled,
                errorLeadingIconColor = AppTheme.colors.content.icon.primary,
                focusedTrailingIconColor = AppTheme.colors.content.icon.primary,
                unfocusedTrailingIconColor = AppTheme.colors.content.icon.primary,
                disabledTrailingIconColor = AppTheme.colors.content.disabled,
                errorTrailingIconColor = AppTheme.colors.content.icon.primary,
                focusedPlaceholderColor = AppTheme.colors.content.body.tertiary,
                unfocusedPlaceholderColor = AppTheme.colors.content.body.tertiary,
                disabledPlaceholderColor = AppTheme.colors.content.disabled,
                errorPlaceholderColor = AppTheme.colors.content.body.tertiary,
            ),
        )
        // Supporting text is error-colored when isError is true and otherwise uses the secondary
        // body color. Unlike the label, its spacer height comes from AppTheme.
        supportingText?.let {
            Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.small))
            Text(text = it, style = AppTheme.typography.bodySm, color = if (isError) AppTheme.colors.content.alert.error else AppTheme.colors.content.body.secondary)
        }
    }
}

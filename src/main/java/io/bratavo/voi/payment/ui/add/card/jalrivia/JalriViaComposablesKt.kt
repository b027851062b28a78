/*
 * Composes a themed input field around a caller-supplied TextElement view: a label, a bordered row
 * holding an optional icon and the embedded view, and an optional hint line. The embedded element
 * is an Android view rather than Compose text, so theme colors are turned into ARGB ints and the
 * font size into pixels before being handed to it. The caller owns the element and the error and
 * focus flags; this function only reads them on each recomposition.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import android.graphics.Typeface
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.jalrivia.elements.view.TextElement
import app.dorlenex.AppTheme

/**
 * Renders a label above a bordered row that hosts a Basis Theory [TextElement],
 * with an optional start icon and an optional hint line below the field.
 *
 * The border reflects the error and focus state; the hint switches to the
 * error color while [isError] is set.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod", "LongParameterList", "ModifierMissing")
fun LabeledElementField(
    label: String,
    element: TextElement,
    modifier: Modifier,
    isError: Boolean,
    isFocused: Boolean,
    hint: String?,
    @DrawableRes startIcon: Int? = null,
) {
    val density = LocalDensity.current
    val textColor = AppTheme.colors.content.body.secondary.toArgb()
    // This tertiary color goes to the embedded element as its placeholder color; the hint line
    // below the field uses a different color.
    val hintColor = AppTheme.colors.content.body.tertiary.toArgb()
    val inputTypography = AppTheme.typography.inputText

    // The view takes raw pixels, so the theme's text size is converted with the current density.
    val inputFontSizePx = with(density) { inputTypography.fontSize.toPx() }
    // The resolver returns a State holding an untyped font value; on Android that value is a
    // Typeface, which the cast exposes so the view can use it.
    @Suppress("UNCHECKED_CAST")
    val inputTypeface = LocalFontFamilyResolver.current.resolve(
        fontFamily = inputTypography.fontFamily,
        fontWeight = inputTypography.fontWeight ?: FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontSynthesis = FontSynthesis.All,
    ) as State<Typeface>

    val fieldShape = RoundedCornerShape(AppTheme.sizes.spacing.small)
    // Order matters: error wins over focus, so a focused invalid field gets the error color while
    // keeping the 2dp focused width, since width depends only on focus.
    val borderColor = when {
        isError -> AppTheme.colors.stroke.state.error.value
        isFocused -> AppTheme.colors.stroke.state.active.value
        else -> AppTheme.colors.stroke.neutral.subtle.value
    }

    Column(modifier = modifier) {
        // Shared label above the entire field border.
        Text(
            label,
            color = AppTheme.colors.content.label.secondary,
            style = AppTheme.typography.labelText,
        )
        Spacer(modifier = Modifier.height(AppTheme.sizes.spacing.xSmall))

        // The row ends with an AndroidView whose factory returns the caller's existing element
        // instead of building a new view, and whose update callback reapplies the theme style
        // after creation and on recomposition. Start padding shrinks when an icon is present
        // because the icon's box is larger than the icon and already leaves space around it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = AppTheme.sizes.spacing.xxxLarge)
                .background(AppTheme.colors.background.surface.primary, fieldShape)
                .border(
                    width = if (isFocused) 2.dp else 1.dp,
                    color = borderColor,
                    shape = fieldShape,
                )
                .padding(
                    start = if (startIcon != null) AppTheme.sizes.spacing.xxSmall
                    else AppTheme.sizes.spacing.small,
                    end = AppTheme.sizes.spacing.medium,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (startIcon != null) {
                Box(
                    modifier = Modifier.size(AppTheme.sizes.spacing.xxLarge),
                    contentAlignment = Alignment.Center,
                ) {
                    // An unspecified tint keeps the drawable's own colors, and the null
                    // description leaves the icon out of accessibility announcements.
                    Icon(
                        painter = painterResource(startIcon),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.sizes.spacing.xLarge),
                        tint = Color.Unspecified,
                    )
                }
            }
            // The element view is styled to match the theme's input typography.
            AndroidView(
                factory = { element },
                modifier = Modifier.weight(1f),
                update = TextElementStyle(textColor, hintColor, inputFontSizePx, inputTypeface),
            )
        }

        // When the hint is null, the spacer is skipped too, so no empty gap is left under the
        // field.
        if (hint != null) {
            Spacer(modifier = Modifier.height(AppTheme.sizes.spacing.xSmall))
            Text(
                hint,
                color = if (isError) AppTheme.colors.content.state.error else AppTheme.colors.content.body.secondary,
                style = AppTheme.typography.hintText,
            )
        }
    }
}

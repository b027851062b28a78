/*
 * Provides bordered card and row building blocks for settings-style lists. ToggleRow wraps its
 * content in Surface. It picks TaggedHeader when a tag is both shown and present, otherwise
 * ClickableRow, and places a Switch after it. Tapping the row or the switch calls the same
 * onClick. ClickableRow and TaggedHeader share one layout: an optional clickable area padded
 * inside, a weighted title and subtitle column with a half-alpha subtitle, and a trailing element
 * that is either a fixed drawable or a bordered tag.
 */
package app.ui.tooltip

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.CornerShapes

/**
 * Card wrapper with a fixed shape from CornerShapes.size8 and a 1dp light-gray border; elevation
 * defaults to 0, so only the border outlines it.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    val surfaceShape = CornerShapes.size8
    val surfaceColor = Colors.lightGray
    val surfaceBorder = BorderStroke(1.dp, surfaceColor)

    Card(
        modifier = modifier,
        shape = surfaceShape,
        border = surfaceBorder,
        elevation = elevation
    ) {
        content()
    }
}

/**
 * Row with an optional leading icon, a title with an optional subtitle, and a trailing drawable.
 * Here isChecked only makes the subtitle selectable. It does not draw any checked state.
 */
@Composable
fun ClickableRow(
    title: String,
    subtitleText: String? = null,
    optionalData: (Boolean) -> Unit = {},
    isChecked: Boolean = false,
    iconImage: Painter? = null,
    onImageIconClick: (() -> Unit)? = null
) {
    var layoutModifier: Modifier = Modifier.fillMaxWidth()

    // Add the clickable modifier if the onImageIconClick parameter is provided
    if (onImageIconClick != null) {
        // Clickable is chained before padding, so the touch and ripple area includes the padding.
        layoutModifier = layoutModifier.then(Modifier.clickable(onClick = onImageIconClick))
    }

    // Padding is applied on both the clickable and non-clickable paths, so the row's size does not
    // depend on whether it is clickable.
    layoutModifier = layoutModifier.padding(Dimens.padding)

    Row(
        modifier = layoutModifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconImage?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
        // The weight lets the text column take all width left after the icon and trailing image,
        // which pushes the trailing image to the end.
        Column(modifier = Modifier.weight(1f, fill = true)) {
            Text(
                text = title,
                style = LocalAppTypography.current.title
            )
            subtitleText?.let { subtitle ->
                Spacer(modifier = Modifier.height(Dimens.spacing))
                // The subtitle is built once as a lambda, so the selectable and plain branches
                // render identical text.
                val subtitleContent: @Composable () -> Unit = {
                    Text(
                        text = subtitle,
                        color = LocalContentColor.current.copy(alpha = 0.5f),
                        style = LocalAppTypography.current.subtitle
                    )
                }
                // When isChecked is set the subtitle text can be selected
                if (isChecked) {
                    SelectionContainer {
                        subtitleContent()
                    }
                } else {
                    subtitleContent()
                }
            }
        }
        // The trailing drawable appears only when the row is clickable, marking it as actionable.
        if (onImageIconClick != null) {
            Image(
                painter = painterResource(id = 2131231273),
                contentDescription = null
            )
        }
    }
}

/**
 * Same clickable, padded, weighted layout as ClickableRow, but it has no leading icon and ends
 * with a bordered tag label.
 */
@Composable
fun TaggedHeader(
    title: String,
    tag: String,
    subtitleText: String?,
    onImageIconClick: (() -> Unit)?
) {
    // A null callback falls back to the empty Modifier, so the chain below stays the same in both
    // cases.
    val tempModifier = if (onImageIconClick != null) { Modifier.clickable(onClick = onImageIconClick) } else { Modifier }
    val layoutModifier = Modifier.fillMaxWidth()
        .then(tempModifier)
        .padding(Dimens.padding)

    Row(
        modifier = layoutModifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f, fill = true)) {
            Text(
                text = title,
                style = LocalAppTypography.current.title
            )
            subtitleText?.let {
                Spacer(modifier = Modifier.height(Dimens.spacing))
                Text(
                    text = it,
                    color = LocalContentColor.current.copy(alpha = 0.5f),
                    style = LocalAppTypography.current.subtitle
                )
            }
        }
        // The tag is limited to one line and ellipsized, so a long tag cannot grow the row's
        // height.
        Text(
            text = tag,
            modifier = Modifier
                .border(2.dp, Colors.cream, CornerShapes.tagShape)
                .padding(horizontal = Dimens.padding, vertical = Dimens.spacing),
            color = Colors.cream,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * The tag is used only when showTag is true and tag is non-null. Otherwise ClickableRow is shown,
 * which also displays its trailing drawable because onClick is always passed.
 */
@Composable
fun ToggleRow(
    title: String,
    subtitleText: String?,
    isChecked: Boolean,
    showTag: Boolean = true,
    tag: String? = null,
    onClick: () -> Unit,
) {
    Surface(modifier = Modifier, elevation = 0.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f)) {
                if (showTag && tag != null) {
                    TaggedHeader(title = title, tag = tag, subtitleText = subtitleText, onImageIconClick = onClick)
                } else {
                    // The isChecked value is not passed on here, so the subtitle in a ToggleRow is
                    // never selectable.
                    ClickableRow(title = title, subtitleText = subtitleText, onImageIconClick = onClick)
                }
            }
            // The new checked value is ignored and only onClick runs. The caller must flip
            // isChecked for the switch to move.
            Switch(checked = isChecked, onCheckedChange = { onClick() })
        }
    }
}

/*
 * Builds the selectable option rows for a chip list: an expanding item that switches between an
 * icon-only chip and a full card, the full card itself, and a compact single-line row.
 * AnimatedSelectionItem keeps one remembered Boolean that picks which of two overlapping
 * AnimatedVisibility blocks shows. Tapping the chip sets it to expanded, and dismissing the card
 * may set it back. colorsFor turns a ChipBackground into NORMAL and PRESSED colours, and
 * resolveColor picks between them from an interaction source. The chip and the card share that
 * source, so a press on either drives the colour of both.
 */
package app.ui.chip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.ui.theme3.ColorsLocal
import components.ColorState
import ui.widget.showImage
import ui.widget.resolveColor
import app.compose4.ImagePainterFactory
import app.dorlenex.AppTheme

/**
 * One square size is used for every icon here, so the chip, card and compact row show images at 24
 * by 24 dp.
 */
val iconSize = 24.dp

@Composable
fun AnimatedSelectionItem(
    modifier: Modifier,
    item: LargeContentCardItem,
    painterFactory: ImagePainterFactory,
    onDismiss: () -> Unit,
    onClick: () -> Unit = {},
    borderWidth: Dp = 0.dp,
    feature: ChipBackground,
    selected: Boolean = false,
) {
    // Remembered so press state survives recomposition, and shared by the chip and the card so
    // they resolve the same pressed colour.
    val interactionSource = remember { MutableInteractionSource() }
    // Recomputed on every composition, so a theme change in ColorsLocal is picked up without
    // resetting the expand state.
    val colors = colorsFor(feature)
    // true shows the compact chip, false the full item
    val state: MutableState<Boolean> = remember {
        // Remembered without keys, so a later change to selected or item does not reset it. For
        // example, a collapsable, unselected item starts as the chip (true), while a selected one
        // starts expanded (false).
        mutableStateOf(item.isCollapsable && !selected)
    }
    // The Box stacks both animated children at the same origin, so during the 300 ms transition
    // the chip and the card overlap instead of being laid out side by side.
    Box {
        // The chip fades in over 300 ms and springs up from its own centre, and it only fades on
        // exit.
        AnimatedVisibility(
            visible = state.value,
            enter = fadeIn(tween(300)) + scaleIn(
                spring(dampingRatio = 0.75f, stiffness = 200f),
                transformOrigin = TransformOrigin(0.5f, 0.5f)
            ),
            exit = fadeOut(tween(300)),
        ) {
            // Here the tap only expands to the full card and does not call onClick. The shadow
            // clip rounds the corners before the background is painted.
            Box(
                modifier = Modifier
                    .shadow(borderWidth, RoundedCornerShape(AppTheme.dimensions().spacing.medium), clip = true)
                    .background(resolveColor(colors, interactionSource))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = true),
                        onClick = { state.value = false }
                    )
                    .padding(AppTheme.dimensions().spacing.medium)
            ) {
                showImage(item.imageUrl, painterFactory, DpSize(iconSize, iconSize))
            }
        }

        // The card enters from the left by its full width (-it) and scales from near its left edge
        // (x 0.05). It leaves the same way with a bouncier spring (damping 0.5) and a faster 150
        // ms fade.
        AnimatedVisibility(
            visible = !state.value,
            enter = slideInHorizontally(tween(300)) { -it } + scaleIn(
                spring(dampingRatio = 0.75f, stiffness = 200f),
                transformOrigin = TransformOrigin(0.05f, 0.5f)
            ) + fadeIn(tween(300)),
            exit = slideOutHorizontally(tween(300)) { -it } + scaleOut(
                spring(dampingRatio = 0.5f, stiffness = 200f),
                transformOrigin = TransformOrigin(0.05f, 0.5f)
            ) + fadeOut(tween(150)),
        ) {
            // Dismiss sets state to isCollapsable, so a collapsable item shrinks back to the chip
            // while another stays expanded. The caller's onDismiss runs in both cases.
            SelectionItem(
                modifier = modifier,
                item = item,
                interactionSource = interactionSource,
                painterFactory = painterFactory,
                onDismiss = {
                    state.value = item.isCollapsable
                    onDismiss()
                },
                onClick = onClick,
                colors = colors,
                borderWidth = borderWidth
            )
        }
    }
}

/**
 * Draws the full card. The caller passes in the interaction source so press colouring can be
 * shared with another view, as AnimatedSelectionItem does.
 */
@Composable
fun SelectionItem(
    modifier: Modifier,
    item: LargeContentCardItem,
    interactionSource: MutableInteractionSource,
    painterFactory: ImagePainterFactory,
    onDismiss: () -> Unit,
    onClick: () -> Unit,
    colors: Map<ColorState, Color>,
    borderWidth: Dp
) {
    // Padding comes first, so the shadow, background, clip and ripple are all inset from the
    // edges. The second clip keeps the bounded ripple inside the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions().spacing.medium)
            .shadow(
                elevation = borderWidth,
                shape = RoundedCornerShape(AppTheme.dimensions().spacing.medium),
                clip = true,
                spotColor = Color.Black.copy(alpha = 0.12f)
            )
            .background(resolveColor(colors, interactionSource))
            .clip(RoundedCornerShape(AppTheme.dimensions().spacing.medium))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = { onClick() }
            ),
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Spacer(modifier = Modifier.width(AppTheme.dimensions().spacing.medium))
                    showImage(item.imageUrl, painterFactory, DpSize(iconSize, iconSize))
                    Spacer(modifier = Modifier.width(AppTheme.dimensions().spacing.medium))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .padding(vertical = AppTheme.dimensions().spacing.small),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Text(text = item.title, style = AppTheme.typography().title)
                            Spacer(modifier = Modifier.height(AppTheme.dimensions().lineSpacing.small))
                            Text(text = item.detail, style = AppTheme.typography().body)
                        }
                    )

                    Spacer(modifier = Modifier.weight(1f, fill = true))

                    val iconColors = AppTheme.colors().icon
                    Image(
                        painter = painterResource(R.drawable.baseline_close_24),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clickable { onDismiss() }
                    )
                    Spacer(
                        modifier = Modifier.width(AppTheme.dimensions().spacing.medium)
                    )
                }
            )
        }
    )
}

/**
 * Has no expand state and owns its own interaction source. selected only adds the trailing
 * checkmark.
 */
@Composable
fun CompactItem(
    modifier: Modifier,
    item: MediumContentCardItem,
    painterFactory: ImagePainterFactory,
    onClick: () -> Unit,
    feature: ChipBackground,
    selected: Boolean
) {
    val interactionSource = remember { MutableInteractionSource() }
    val colors = colorsFor(feature)
    // The row is at least 48 dp tall. Clip comes before background, so the colour fills only the
    // rounded shape inside the horizontal padding.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions().spacing.medium)
            .clip(RoundedCornerShape(AppTheme.dimensions().spacing.medium))
            .background(resolveColor(colors, interactionSource))
            .clickable(interactionSource = interactionSource, indication = ripple(bounded = true), onClick = { onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Spacer(modifier = Modifier.width(AppTheme.dimensions().spacing.medium))
            showImage(item.imageUrl, painterFactory, DpSize(iconSize, iconSize))
            Spacer(modifier = Modifier.width(AppTheme.dimensions().spacing.medium))
            Text(
                text = item.title,
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .padding(vertical = AppTheme.dimensions().spacing.extraSmall),
                style = AppTheme.typography().label
            )
            if (selected) {
                // The weighted spacer takes the leftover width and pushes the checkmark to the
                // trailing end. Unselected rows have neither, so only the end spacer follows the
                // title.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                val iconColors = AppTheme.colors().icon
                Image(
                    painter = painterResource(R.drawable.ic_filter_checkmark), contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
            }
            Spacer(modifier = Modifier.width(AppTheme.dimensions().spacing.medium))
        }
    )
}

/**
 * Gives the NORMAL and PRESSED colours for a feature. The when has no else, so a new ChipBackground
 * value needs its own branch here.
 */
@Composable
fun colorsFor(feature: ChipBackground): Map<ColorState, Color> = when (feature) {
    // SAND maps to the brand surface pair, read from ColorsLocal, which is why this must run
    // inside composition.
    ChipBackground.SAND -> mapOf(
        ColorState.NORMAL to ColorsLocal.current.surface.brand.enabled,
        ColorState.PRESSED to ColorsLocal.current.surface.brand.pressed
    )

    // WHITE maps to the raised surface pair, giving a lighter card colour with its own pressed
    // shade.
    ChipBackground.WHITE -> mapOf(
        ColorState.NORMAL to ColorsLocal.current.surface.raised.enabled,
        ColorState.PRESSED to ColorsLocal.current.surface.raised.pressed
    )
}

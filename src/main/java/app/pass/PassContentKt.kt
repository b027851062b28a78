/*
 * Renders the ride pass screen as a collapsing top bar wrapping the pass content. It also supplies
 * the pieces that content is built from: a consumption summary with a progress bar, expandable
 * detail sections, and plan feature rows with a status icon and an optional menu button. Toggle
 * sets IsDarkTheme from the model's DISABLED status, and every text and icon in these composables
 * reads it to switch to the disabled label color. ExpandableCard stacks QuotaSummary over
 * ExpandableSection, whose header row pairs PlanRowTopSegment with a FeatureItem toggle. The only
 * state held here is each section's expanded flag.
 */
package app.pass

import welbeto.WelbeToConsumptionLayoutModel
import welbeto.WelbeToDetailsLayoutModel
import welbeto.WelbeToLayoutModel
import welbeto.WelbeToMenuLayoutModel
import welbeto.ConsumptionLevel
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.theme3.ColorsLocal
import app.generatedassets.ReefSpacing
import typography.ReefTypography
import app.ui.theme.Colors
import app.ui4.CollapsingTopBar
import cta.ProgressColors
import cta.RideStatusRow
import label.BulletLabel
import label.RichText
import label.RichTextPart
import passscreen.PassScreenModel

/**
 * Passed to BulletLabel as its size argument for every bullet in an expanded section.
 */
val BulletSize = 24.dp

// Provided as true while a pass is disabled; texts and icons then use the disabled color.
val IsDarkTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

@Composable
fun PassComponent(
    modifier: Modifier,
    state: ScrollState = rememberScrollState(),
    data: PassScreenModel.State.RideCardComponent,
    onFaqClicked: () -> Unit,
    onAvailableProductsLinkClicked: () -> Unit,
    onPassClicked: (WelbeToLayoutModel) -> Unit,
    onMenuClicked: (WelbeToMenuLayoutModel) -> Unit
) {
    // A null linkState makes the safe call yield null, so the comparison is false and the base
    // surface color is used.
    val isVertical = data.linkState?.orientation == PassScreenModel.Orientation.VERTICAL
    val bgColor = if (isVertical) ColorsLocal.current.surface.raised.enabled
    else ColorsLocal.current.surface.base.enabled

    Column(
        modifier = modifier.background(bgColor).fillMaxSize()
    ) {
        // The bar always uses the raised surface, so in vertical orientation the bar and the body
        // share one background color.
        CollapsingTopBar(
            backgroundColor = ColorsLocal.current.surface.raised.enabled,
            navigationIcon = null,
            title = data.header.title
        ) {
            // The body is composed inside the top bar's content lambda and receives the
            // orientation flag and the three callbacks.
            Content(data, isVertical, onPassClicked, onAvailableProductsLinkClicked, onMenuClicked)
        }
    }
}

@Composable
fun QuotaSummary(modifier: Modifier = Modifier, model: WelbeToConsumptionLayoutModel) {
    Column(modifier.fillMaxWidth()) {
        // Value and suffix go into one annotated string with no separator between them, so any
        // space must come from the suffix itself; only the type style differs between the two
        // parts.
        val text = buildAnnotatedString {
            withStyle(ReefTypography.current.display1.toSpanStyle()) {
                append(model.value)
            }
            withStyle(ReefTypography.current.title.toSpanStyle()) {
                append(model.suffix)
            }
        }
        // Under a disabled pass both the figure and the suffix take the disabled label color.
        val color = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                    else ColorsLocal.current.content.body.primary
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = color
        )
        val meter = model.meter
        // The percentage is scaled to a fraction, so 45 gives 0.45; nothing clamps it here, so
        // values outside 0 to 100 reach the row outside 0 to 1.
        RideStatusRow(
            Modifier.fillMaxWidth(),
            progress = meter.percentage.toFloat() / 100f,
            colors = when (meter.level) {
                ConsumptionLevel.FULL -> ProgressColors(Colors.green.copy(alpha = 0.1f), Colors.green)
                ConsumptionLevel.LOW -> ProgressColors(Colors.orange.copy(alpha = 0.1f), Colors.orange)
                ConsumptionLevel.EMPTY -> ProgressColors(Colors.pink.copy(alpha = 0.1f), Colors.pink)
                ConsumptionLevel.DISABLED -> ProgressColors(Colors.gray.copy(alpha = 0.2f), Colors.gray)
            }
        )
    }
}

@Composable
fun FeatureItem(modifier: Modifier, model: String, onClicked: () -> Unit, expanded: Boolean) {
    // Clip comes before clickable so the ripple follows the rounded corners; padding comes after,
    // so the padded area is part of the touch target.
    Row(
        modifier.clip(RoundedCornerShape(ReefSpacing.current.fixed.medium))
            .clickable(onClick = onClicked)
            .padding(horizontal = ReefSpacing.current.fixed.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textColor = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                        else ColorsLocal.current.content.body.primary
        Text(text = model, color = textColor, style = ReefTypography.current.buttonSm)
        // The icon reflects the expanded flag owned by the caller; this composable holds no state
        // and only reports clicks.
        val icon = if (expanded) ImageVector.vectorResource(2131231275)
                   else ImageVector.vectorResource(2131231270)
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                   else ColorsLocal.current.content.body.primary
        )
    }
}

@Composable
fun ExpandableSection(modifier: Modifier = Modifier, title: String?, items: WelbeToDetailsLayoutModel) {
    // Seeded from items.opened, with null treated as collapsed; remember has no key, so a later
    // change to opened for the same section does not reset the user's choice.
    var expanded by remember { mutableStateOf(items.opened ?: false) }
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = ReefSpacing.current.fixed.small),
            horizontalArrangement = Arrangement.spacedBy(ReefSpacing.current.fixed.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label takes all remaining width; the toggle is pinned to the top so it stays
            // level with the first line when the label wraps.
            PlanRowTopSegment(Modifier.weight(1f), title)
            FeatureItem(
                modifier = Modifier.align(Alignment.Top),
                model = items.title,
                onClicked = { expanded = !expanded },
                expanded = expanded
            )
        }
        // While collapsed, only the header row is drawn.
        if (expanded) {
            val bullets = items.bullets
            // A null or empty list skips both the leading spacer and the bullets.
            if (!bullets.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(ReefSpacing.current.fixed.large))
                bullets.forEachIndexed { index, bullet ->
                    val color = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                                else ColorsLocal.current.content.body.primary
                    BulletLabel(
                        bullet,
                        Modifier.fillMaxWidth(),
                        BulletSize,
                        ReefTypography.current.bodyMd,
                        color
                    )
                    // Spacers go only between bullets, so three bullets get two small gaps and
                    // nothing follows the last.
                    if (index < bullets.size - 1) {
                        Spacer(modifier = Modifier.height(ReefSpacing.current.fixed.small))
                    }
                }
            }
            // The disclaimer does not depend on bullets and still appears after a large gap when
            // the list is empty.
            items.disclaimer?.let {
                Spacer(modifier = Modifier.height(ReefSpacing.current.fixed.large))
                RichText(
                    it,
                    ReefTypography.current.buttonSm,
                    color = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                            else ColorsLocal.current.content.body.primary
                )
            }
        }
    }
}

@Composable
fun ExpandableCard(
    modifier: Modifier = Modifier,
    values: WelbeToConsumptionLayoutModel?,
    label: String?,
    items: WelbeToDetailsLayoutModel
) {
    Column(modifier.fillMaxWidth()) {
        // The summary is optional, while the expandable section is always drawn.
        if (values != null) {
            QuotaSummary(model = values)
        }
        ExpandableSection(title = label, items = items)
    }
}

@Composable
fun Toggle(modifier: Modifier, model: WelbeToLayoutModel, onMenuClicked: (WelbeToMenuLayoutModel) -> Unit) {
    // Keyed on the model, so the flag is recomputed whenever a different model is passed in.
    val isDisabled by remember(model) {
        mutableStateOf(model.status == WelbeToLayoutModel.Status.DISABLED)
    }
    // Everything composed inside, PlanFeature included, reads this value through
    // IsDarkTheme.current.
    CompositionLocalProvider(IsDarkTheme provides isDisabled) {
        // The caller's modifier sizes the Box; PlanFeature itself gets the default Modifier.
        Box(modifier) {
            PlanFeature(
                title = model.title,
                bullets = model.bullets,
                status = model.status,
                menu = model.menu,
                onMenuClicked = onMenuClicked
            )
        }
    }
}

@Composable
fun PlanFeature(
    modifier: Modifier = Modifier,
    title: String,
    bullets: ArrayList<RichTextPart>,
    status: WelbeToLayoutModel.Status,
    menu: WelbeToMenuLayoutModel?,
    onMenuClicked: (WelbeToMenuLayoutModel) -> Unit
) {
    // The text column takes the row width left after the optional menu icon.
    Row(modifier.fillMaxWidth()) {
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(ReefSpacing.current.fixed.medium)
        ) {
            // The title is limited to one line and truncated with an ellipsis.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                        else ColorsLocal.current.content.muted.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ReefTypography.current.title
            )
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(ReefSpacing.current.fixed.small)
            ) {
                // Indicator color chosen by the position of the status constant
                val statusColor = when (status.ordinal) {
                    // Ordinal 0 maps to success, 2 to warning, 3 to error and 1 to the disabled
                    // label color; any other ordinal throws NoWhenBranchMatchedException during
                    // composition.
                    0 -> ColorsLocal.current.interactive.indicator.success.primary
                    2 -> ColorsLocal.current.interactive.indicator.warning.primary
                    3 -> ColorsLocal.current.interactive.indicator.error.primary
                    1 -> ColorsLocal.current.interactive.neutral.label.disabled
                    else -> throw NoWhenBranchMatchedException()
                }
                // The status icon ignores IsDarkTheme and keeps its status color; only ordinal 1
                // already uses the disabled color.
                Icon(
                    imageVector = ImageVector.vectorResource(2131231661),
                    contentDescription = null,
                    tint = statusColor
                )
                // The bullets fill the width beside the status icon.
                RichText(
                    bullets,
                    ReefTypography.current.body,
                    Modifier.weight(1f),
                    if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                    else ColorsLocal.current.content.muted.primary
                )
            }
        }
        // Without a menu model no icon is drawn, so the text column spans the full row.
        if (menu != null) {
            // The icon is fixed at 24 dp and clipped before clickable; a tap hands back the same
            // menu instance this row received.
            Icon(
                imageVector = ImageVector.vectorResource(2131231560),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
                    .clip(RoundedCornerShape(ReefSpacing.current.fixed.medium))
                    .clickable { onMenuClicked(menu) },
                tint = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                       else ColorsLocal.current.content.icon.primary
            )
        }
    }
}

@Composable
fun PlanRowTopSegment(modifier: Modifier, text: String?) {
    val color = if (IsDarkTheme.current) ColorsLocal.current.interactive.neutral.label.disabled
                else ColorsLocal.current.content.body.primary
    // Null text becomes an empty string, so the Text stays in the layout and keeps its weighted
    // share of the header row.
    Text(text = text ?: "", modifier = modifier, color = color, style = ReefTypography.current.body)
}

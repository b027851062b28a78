/*
 * Builds the Compose screens for pass sections and pass details. renderSection reads the section's
 * orientation and hands the same data and callbacks to either the horizontal or the vertical
 * renderer. Each of these fills a full-size column with a collapsing top bar whose content slot
 * holds the matching pass content composable. renderDetails stacks a pass's title, formatted
 * description and a bordered bullet card drawn by renderBulletList, with the bonuses text as the
 * card heading and the pricing details as its items.
 */
package app.pass

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme
import app.layout.BulletLayoutModel
import label.RichText as FormattedText
import label.Label
import link.PassItemData as PassDetailsData
import app.solvaren.model.PassLayout.PassSectionData
import app.solvaren.model.PassLayout
import app.ui4.CollapsingTopBar
import androidx.compose.material3.Text as MaterialText

/**
 * Uses the header surface color for both the column and the top bar. The section title comes from
 * data.title, and the agreement and available-pass callbacks go unchanged into
 * HorizontalPassContent.
 */
@Composable
fun renderHorizontalSection(
    modifier: Modifier,
    state: ScrollState = rememberScrollState(),
    data: PassSectionData,
    onIconClick: (() -> Unit)?,
    onFaqClicked: () -> Unit,
    onAvailablePassClicked: (String) -> Unit,
    onUserAgreementClicked: () -> Unit
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface.header.base)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
            ) {
        // The navigation icon is shown only when a click handler is supplied
        val icon = if (onIconClick != null) painterResource(id = 2131232606) else null
        // A back tap calls onIconClick through a safe call, so a null handler makes the tap do
        // nothing, matching the missing icon.
        CollapsingTopBar(
            title = data.title,
            backgroundColor = AppTheme.colors.surface.header.base,
            navigationIcon = icon,
            onBack = { onIconClick?.invoke()},
            content = {
                HorizontalPassContent(
                    data = data,
                    onUserAgreementClicked = onUserAgreementClicked,
                    onAvailablePassClicked = onAvailablePassClicked
                )
            },
        )
    }
}

/**
 * Picks a renderer from data.orientation and forwards its modifier, data and callbacks to it.
 */
@Composable
fun renderSection(
    modifier: Modifier,
    data: PassSectionData,
    onIconClick: (() -> Unit)?,
    onFaqClicked: () -> Unit,
    onAvailablePassClicked: (String) -> Unit,
    onUserAgreementClicked: () -> Unit
) {
    // The state argument is not passed on either branch, so each renderer falls back to its own
    // default rememberScrollState.
    when (data.orientation) {
        PassLayout.Orientation.HORIZONTAL -> renderHorizontalSection(
            modifier = modifier,
            data = data,
            onIconClick = onIconClick,
            onFaqClicked = onFaqClicked,
            onAvailablePassClicked = onAvailablePassClicked,
            onUserAgreementClicked = onUserAgreementClicked
        )
        // renderVerticalSection has no FAQ parameter, so onFaqClicked is not forwarded on this
        // branch.
        PassLayout.Orientation.VERTICAL -> renderVerticalSection(
            modifier = modifier,
            data = data,
            onIconClick = onIconClick,
            onAvailablePassClicked = onAvailablePassClicked,
            onUserAgreementClicked = onUserAgreementClicked
        )
    }
}

/**
 * Has the same structure as the horizontal renderer, but uses the elevated surface color for the
 * column and bar and places VerticalPassContent in the bar's content slot.
 */
@Composable
fun renderVerticalSection(
    modifier: Modifier,
    state: ScrollState = rememberScrollState(),
    data: PassSectionData,
    onIconClick: (() -> Unit)?,
    onAvailablePassClicked: (String) -> Unit,
    onUserAgreementClicked: () -> Unit
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface.elevated.base)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
            ) {
        // The navigation icon is shown only when a click handler is supplied
        val icon = if (onIconClick != null) painterResource(id = 2131232606) else null
        CollapsingTopBar(
            title = data.title,
            backgroundColor = AppTheme.colors.surface.elevated.base,
            navigationIcon = icon,
            onBack = { onIconClick?.invoke()},
            content = {
                VerticalPassContent(
                    data = data,
                    onUserAgreementClicked = onUserAgreementClicked,
                    onAvailablePassClicked = onAvailablePassClicked
                )
            },
        )
    }
}

/**
 * Only fills the width, so its height follows the content, unlike the section renderers, which
 * fill the whole size.
 */
@Composable
fun renderDetails(
    modifier: Modifier,
    data: PassDetailsData
    ) {
     Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
            ) {
        MaterialText(
            text = data.title,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.content.body.base,
            style = AppTheme.typography.subtitle,
        )
        // A size2 gap separates the title from the description, and a larger size3 gap separates
        // the description from the card.
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.size2))
        // The description is passed as segments to FormattedText rather than as a plain string.
        FormattedText(
            segments = data.description,
            style = AppTheme.typography.body,
            color = AppTheme.colors.content.body.base
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.size3))
        // The bonuses string becomes the card heading and the pricingDetails list becomes the
        // bullet items.
        renderBulletList(
            title = data.bonuses,
            list = data.pricingDetails
        )
    }
}

/**
 * Draws a card with rounded 8dp corners: a heading row with an arrow icon, then one Label per item
 * in the secondary content color.
 */
@Composable
fun renderBulletList(
    modifier: Modifier = Modifier,
    title: String,
    list: List<BulletLayoutModel>
) {
    // The background and border come before the padding in the modifier chain, so the size5
    // padding sits inside the border and the rounded shape. The border is the accent color at 20%
    // alpha.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface.card.base, RoundedCornerShape(8.dp))
            .border(2.dp, AppTheme.colors.border.accent.regular.base.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
            .padding(AppTheme.dimensions.spacing.size5),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.size5),
        verticalAlignment = Alignment.CenterVertically
            ) {
        // weight(1f) gives this column all of the row's width left after padding, because it is
        // the row's only child.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
                ) {
            // The 16dp arrow has a null content description, so accessibility services treat it as
            // decorative and read only the title text.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.size3),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.outline_arrow_right_24),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    MaterialText(
                        text = title,
                        modifier = Modifier,
                        color = AppTheme.colors.content.body.base,
                        style = AppTheme.typography.subtitle
                    )
                }
            )
            // This gap is always drawn, even when the list is empty, so an empty card still shows
            // the heading followed by size5 of space.
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.size5))
            list.forEachIndexed { index, it ->
                Label(
                    data = it,
                    color = AppTheme.colors.content.secondary.base
                )
                // A spacer is added only between items. With three items, indexes 0 and 1 get a
                // spacer and index 2 does not, which gives two gaps and no trailing space.
                if(index < list.size - 1) {
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.size2))
                }
            }
        }
    }
}

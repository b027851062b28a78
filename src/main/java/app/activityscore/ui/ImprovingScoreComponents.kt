/*
 * Builds the Compose screens that explain how to improve an activity score. ImprovingScoreScreen
 * and ScoreItemPage both turn the state's zone name and score info into a list of
 * ImprovingScoreItem through mapItems. ImprovingScoreScreen picks the first entry and
 * ScoreItemPage picks the entry at a given index. ScoreItem then stacks a header, an optional
 * description, an ImprovingScoreSection, an optional disclaimer and, when allowed, a row of three
 * ActionButtons. Back presses go to the screen's close or back callback through BackHandler.
 */
package app.activityscore.ui

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import activityscore3.ActivityScoreState
import app.shadow.dropShadow
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.BottomSheetText
import app.ui.tooltip.HeaderView
import app.ui.tooltip.HeaderViewContent
import app.ui.tooltip.LocalAppTypography
import io.bratavo.voi.R
import io.bratavo.voi.activityscore.ui.compose.ImprovingScoreBullet

// This file contains various UI components
// used to support the Improving Score feature.

val IconSize = 100.dp

/**
 * Draws the title, then either the subtitle or a spacer, then one row per bullet, then
 * bulletsTitle last. ScoreItem passes item.footer as bulletsTitle, so it appears below the
 * bullets.
 */
@Composable
fun ImprovingScoreSection(
    modifier: Modifier,
    title: AnnotatedString,
    subtitle: String?,
    bullets: List<ImprovingScoreBullet>,
    bulletsTitle: String?,
    onOpenWebLink: (String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any string annotation at the tapped offset is treated as a link, whatever its tag. Only
        // the first one is used, and a tap on plain text does nothing.
        ClickableText(
            text = title,
            style = LocalAppTypography.current.body,
            onClick = { offset ->
                // Opens the link annotated at the clicked position
                title.getStringAnnotations(offset, offset).firstOrNull()?.let { onOpenWebLink(it.item) }
            }
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(vertical = Dimens.itemSpacing),
                style = LocalAppTypography.current.caption
            )
        } else {
            // Keeps a gap between the title and the bullets when there is no subtitle.
            Spacer(Modifier.height(Dimens.contentPadding))
        }
        // An empty list draws nothing, and the title text follows the subtitle directly.
        bullets.forEach {
            // Bullets with an icon get a fixed 100dp image beside the text. Bullets without an
            // icon fall through to BottomSheetText.
            if (it.icon != null) {
                Row(
                    modifier = Modifier.padding(vertical = Dimens.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = it.icon,
                        contentDescription = null,
                        modifier = Modifier.size(IconSize)
                    )
                    Text(
                        text = it.text,
                        modifier = Modifier.padding(start = Dimens.contentPadding),
                        style = LocalAppTypography.current.body
                    )
                }
            } else {
                BottomSheetText(text = it.text, style = LocalAppTypography.current.body)
            }
        }
        if (bulletsTitle != null) {
            Text(
                text = bulletsTitle,
                modifier = Modifier.padding(vertical = Dimens.textPadding),
                style = LocalAppTypography.current.body
            )
        }
    }
}

/**
 * Shows the first mapped item with the three action buttons enabled. A null zoneInfo gives an
 * empty zone name.
 */
@Composable
fun ImprovingScoreScreen(
    modifier: Modifier = Modifier,
    state: ActivityScoreState.ImprovingScoreState,
    onOpenWebLink: (String) -> Unit,
    onNavigateToPhoto: () -> Unit,
    onNavigateToLocalRules: () -> Unit,
    onNavigateToAbandonedVehicle: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // While this screen is composed, the system back press calls onCloseClicked instead of the
    // default back behaviour.
    BackHandler { onCloseClicked() }
    // The column scrolls because a header, bullets and buttons can be taller than the screen.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Colors.screenBackground)
            .verticalScroll(rememberScrollState())
    ) {
        // Index 0 requires mapItems to return at least one item; an empty list throws. The list is
        // rebuilt on every recomposition.
        ScoreItemWithActions(
            item = mapItems(
                state.zoneInfo?.name ?: "",
                state.scoreInfo
            )[0],
            onOpenWebLink = onOpenWebLink,
            onNavigateToPhoto = onNavigateToPhoto,
            onNavigateToLocalRules = onNavigateToLocalRules,
            onNavigateToAbandonedVehicle = onNavigateToAbandonedVehicle
        )
    }
}

/**
 * Emits its children without a container of its own, so the caller's Column stacks them. The
 * navigation callbacks default to null, and ScoreItemContent leaves them out, so pages shown
 * through it have no buttons.
 */
@Composable
fun ScoreItem(
    item: ImprovingScoreItem,
    onOpenWebLink: (String) -> Unit,
    onNavigateToPhoto: (() -> Unit)? = null,
    onNavigateToLocalRules: (() -> Unit)? = null,
    onNavigateToAbandonedVehicle: (() -> Unit)? = null
) {
    HeaderView(
        content = HeaderViewContent(title = item.title, image = item.image)
    )
    if (item.description != null) {
        Text(
            text = item.description,
            modifier = Modifier.padding(Dimens.contentPadding),
            style = LocalAppTypography.current.caption
        )
    }
    ImprovingScoreSection(
        modifier = Modifier.padding(horizontal = Dimens.contentPadding),
        title = item.sectionTitle,
        subtitle = item.sectionSubtitle,
        bullets = item.bullets,
        bulletsTitle = item.footer,
        onOpenWebLink = onOpenWebLink
    )
    if (item.disclaimer != null) {
        Text(
            text = item.disclaimer,
            modifier = Modifier.padding(Dimens.contentPadding),
            style = LocalAppTypography.current.caption
        )
    }
    // Buttons appear only if the item allows actions and all three callbacks are present; if any
    // one is null, the whole row is hidden.
    if (item.showActions && onNavigateToPhoto != null && onNavigateToLocalRules != null && onNavigateToAbandonedVehicle != null) {
        ActionButtons(
            onFirstClick = onNavigateToPhoto,
            onSecondClick = onNavigateToLocalRules,
            onThirdClick = onNavigateToAbandonedVehicle
        )
    }
}

/**
 * Shows the mapped item at index, which must lie between 0 and the list size minus one, or the
 * lookup throws.
 */
@Composable
fun ScoreItemPage(
    modifier: Modifier = Modifier,
    state: ActivityScoreState.ImprovingScoreState,
    index: Int,
    onOpenWebLink: (String) -> Unit,
    onBackClicked: () -> Unit
) {
    // ScoreItemContent registers a second handler with the same callback. The dispatcher sends
    // each back press to one enabled handler only, so onBackClicked runs once per press.
    BackHandler { onBackClicked() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Colors.screenBackground)
            .verticalScroll(rememberScrollState())
    ) {
        ScoreItemContent(
            item = mapItems(
                state.zoneInfo?.name ?: "",
                state.scoreInfo
            )[index],
            onOpenWebLink = onOpenWebLink,
            onBackClicked = onBackClicked
        )
    }
}

/**
 * Passes non-null callbacks into ScoreItem, so the action row depends only on item.showActions.
 */
@Composable
fun ScoreItemWithActions(
    item: ImprovingScoreItem,
    onOpenWebLink: (String) -> Unit,
    onNavigateToPhoto: () -> Unit,
    onNavigateToLocalRules: () -> Unit,
    onNavigateToAbandonedVehicle: () -> Unit
) {
    ScoreItem(
        item = item,
        onOpenWebLink = onOpenWebLink,
        onNavigateToPhoto = onNavigateToPhoto,
        onNavigateToLocalRules = onNavigateToLocalRules,
        onNavigateToAbandonedVehicle = onNavigateToAbandonedVehicle
    )
}

/**
 * Wraps ScoreItem in a Column and passes no navigation callbacks, so the action row never shows
 * here.
 */
@Composable
fun ScoreItemContent(
    item: ImprovingScoreItem,
    onOpenWebLink: (String) -> Unit,
    onBackClicked: () -> Unit
) {
    Column {
        BackHandler { onBackClicked() }
        ScoreItem(
            item = item,
            onOpenWebLink = onOpenWebLink
        )
    }
}

/**
 * The buttons always come in this order: photo, local rules, abandoned vehicle. A spacer below the
 * row adds bottom padding.
 */
@Composable
fun ActionButtons(
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit
) {
    // SpaceEvenly spreads the three fixed 100dp tiles with equal gaps across the full width.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {

        ActionButton(
            title = R.string.score_button_1,
            icon = R.drawable.ic_photo_two,
            onClick = onFirstClick
        )

        ActionButton(
            title = R.string.score_button_2,
            icon = R.drawable.ic_parking,
            onClick = onSecondClick
        )

        ActionButton(
            title = R.string.abandoned_vehicle,
            icon = R.drawable.ic_flag,
            onClick = onThirdClick
        )
    }
    Spacer(Modifier.height(Dimens.contentPadding))
}

@Composable
fun ActionButton(
    @StringRes title: Int,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable, so both the fill and the touch feedback keep the
    // 12dp rounded shape. The border uses the same shape.
    Box(
        Modifier
            .size(100.dp)
            .dropShadow()
            .clip(RoundedCornerShape(12.dp))
            .background(Colors.buttonBackground)
            .border(2.dp, Colors.buttonBorder, RoundedCornerShape(12.dp))
            .clickable { onClick() }
    ) {
        Column(
            Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has no content description, so the text label below it is what
            // accessibility services read.
            Image(
                painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(20.dp)
            )
            Spacer(Modifier.height(Dimens.itemSpacing))
            // fillMaxWidth together with TextAlign.Center centres labels that wrap inside the
            // 100dp tile.
            Text(
                text = stringResource(title),
                modifier = Modifier.fillMaxWidth(),
                style = LocalAppTypography.current.label,
                textAlign = TextAlign.Center
            )
        }

    }
}

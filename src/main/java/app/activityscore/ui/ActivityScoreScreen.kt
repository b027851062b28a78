/*
 * Builds the activity score screen in Jetpack Compose from a single ActivityScoreState: a header,
 * a white score card, a navigation menu, an optional content card and a how-it-works button,
 * stacked in one vertically scrolling column. ActivityScoreContent is the entry point; it passes
 * state and callbacks down to ScoreContent, ScoreMenu and the smaller composables, which read the
 * state and forward user taps to the callbacks. When state.isPlaceholder is set, the same sections
 * are drawn, but the score card, menu and how-it-works callbacks are swapped for no-ops. InfoSheet
 * is a separate pager of explanation pages built from the same state.
 */
package app.activityscore.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import activityscore3.ActivityScoreViewModel.ActivityScoreState
import activityscore2.ActivityScoreBadge
import activityscore2.ActivityScoreBadgeItem
import activityscore2.BadgeStatus
import activityscore2.BatteryLevelKind
import app.compose.screens.PageItem
import app.compose.screens.HorizontalPagerView
import app.ui.status.TagComponent
import app.ui.status.TagType
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.TextHelpers
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.HeaderView
import app.ui.tooltip.HeaderViewContent
import app.ui.tooltip.LocalAppTypography
import app.ui.tooltip.TooltipAnchor
import app.ui.tooltip.primaryButton
import app.ui.tooltip.textButton
import app.contentcard.ContentCard
import io.bratavo.voi.R
import io.bratavo.voi.activityscore.ui.compose.ActivityScoreBadgeItemDecoration
import io.bratavo.voi.compose.views.HeaderImage
import velvivik.RideScoreBadgeEvent
import vehicles.VehicleType
import kotlin.math.ceil
import formatting.formatScore

/**
 * Height given to the header background image in ActivityScoreContent.
 */
val headerHeight = 96.dp
/**
 * Used as a size, not as padding: it is the side of the badge image, its outline circle and the
 * tooltip anchor spacer, so all three cover the same 90dp square and stack exactly in
 * ScoreBadgeItem.
 */
val contentPadding = 90.dp

/**
 * Tappable card for a ContentCard, with its own spacer above it. The text column takes weight 1,
 * so the arrow icon stays at the row end whatever the text length.
 */
@Composable
fun ClickableInfoRow(contentCard: ContentCard, onClick: () -> Unit) {
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(Dimens.padding))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.padding)
            .border(width = 1.dp, color = Colors.orange, shape = RoundedCornerShape(8.dp))
            .background(color = Colors.orange.copy(alpha = 0.1f))
            .clickable(onClick = { onClick() })
    ) {
        Column(
            modifier = Modifier
                .padding(Dimens.padding)
                .weight(1f)
        ) {
            Text(
                text = contentCard.title,
                color = Color.Black,
                style = LocalAppTypography.current.headline
            )
            Text(
                text = contentCard.description,
                color = Color.Black,
                style = LocalAppTypography.current.body
            )
        }
        Icon(
            painterResource(R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier
                .padding(Dimens.padding)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * Entry composable for the screen. Each section is composed in both modes; isPlaceholder only
 * decides whether the real callbacks are wired in or replaced by empty lambdas.
 */
@Composable
fun ActivityScoreContent(
    modifier: Modifier = Modifier,
    state: ActivityScoreState,
    onReportAnalyticsEvent: (RideScoreBadgeEvent) -> Unit,
    onOpenWebLink: (String) -> Unit,
    onClaimRewardButtonClicked: () -> Unit,
    onNavigateToHowItWorks: () -> Unit,
    onNavigateToScoreBreakdown: () -> Unit,
    onNavigateToMyFastTrackAreas: () -> Unit,
    onNavigateToImprovingScore: () -> Unit,
    onContentCardClicked: () -> Unit
) {
    // verticalScroll comes after fillMaxSize and background, so the background fills the viewport
    // while the content inside it may be taller and scroll.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Colors.black2)
            .verticalScroll(rememberScrollState())
    ) {

        HeaderView(
            leading = null,
            content = HeaderViewContent(
                title = stringResource(R.string.FSN_2800_ACTIVITY_SCORE),
                headerImage = HeaderImage(
                    image = painterResource(R.drawable.vehicle_detail_header_bg32),
                    height = headerHeight
                )
            )
        )


        // In placeholder mode the score card is drawn from a default ActivityScoreState() rather
        // than the incoming state, so it shows default values, and its claim and analytics
        // callbacks do nothing.
        if (!state.isPlaceholder) {
            ScoreContent(
                state = state,
                onClaimRewardButtonClicked = onClaimRewardButtonClicked,
                onReportAnalyticsEvent = onReportAnalyticsEvent
            )
        } else {
            ScoreContent(
                state = ActivityScoreState(),
                onClaimRewardButtonClicked = {},
                onReportAnalyticsEvent = {}
            )
        }

        Spacer(modifier = Modifier.height(Dimens.padding))

        // In placeholder mode the menu still reads the incoming state, for example whether
        // fastTrackAreas is non-null; only its navigation callbacks are blanked.
        if (!state.isPlaceholder) {


            ScoreMenu(
                state = state,
                onNavigateToScoreBreakdown = onNavigateToScoreBreakdown,
                onNavigateToMyFastTrackAreas = onNavigateToMyFastTrackAreas,
                onNavigateToImprovingScore = onNavigateToImprovingScore
            )
        } else {
            ScoreMenu(
                state = state,
                onNavigateToScoreBreakdown = {},
                onNavigateToMyFastTrackAreas = {},
                onNavigateToImprovingScore = {}
            )
        }

        // The content card is shown whenever the state holds one, also in placeholder mode, and
        // its click callback is passed through unchanged.
        state.contentCard?.let {
            ClickableInfoRow(contentCard = it, onClick = onContentCardClicked)
        }

        // In placeholder mode the button stays visible but does nothing when tapped.
        if (!state.isPlaceholder) {
            HowItWorksButton(onNavigateToHowItWorks)
        } else {
            HowItWorksButton(
                onNavigateToHowItWorks = {}
            )
        }

    }
}

/**
 * Badge tile: the icon with its outline ring and vehicle tag, then an underlined caption from
 * decoration.text. Both icon and caption are drawn at half opacity unless the badge is ENABLED.
 */
@Composable
fun ScoreBadge(
    modifier: Modifier = Modifier,
    item: ActivityScoreBadgeItem,
    decoration: ActivityScoreBadgeItemDecoration
) {
    val padding = Dimens.padding
    Column(
        modifier = modifier.padding(start = padding, top = Dimens.spacing, end = padding),
        horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Remembered per item.state, so the alpha is recomputed only when the status changes;
            // ENABLED gives 1f and any other status gives 0.5f.
            val alpha = remember(item.state) { if (item.state == BadgeStatus.ENABLED) 1f else 0.5f }
            VehicleBadge(
                modifier = Modifier,
                decoration = decoration,
                alpha = alpha,
                vehicleType = item.vehicleType,
                enabled = item.state == BadgeStatus.ENABLED
            )

            Spacer(modifier = Modifier.height(Dimens.smallSpacing))
            Text(
                text = decoration.text,
                style = LocalAppTypography.current.caption.copy(textDecoration = TextDecoration.Underline),
                color = Colors.textPrimary.copy(alpha = alpha),
                modifier = Modifier
            )
    }
}

/**
 * Stacks two children in a centered Box: first the tooltip anchor, then the visible badge drawn
 * over it, so the anchor's 90dp area sits beneath the badge image.
 */
@Composable
fun ScoreBadgeItem(modifier: Modifier = Modifier, item: ActivityScoreBadgeItem, decoration: ActivityScoreBadgeItemDecoration, event: RideScoreBadgeEvent, onReportAnalyticsEvent: (RideScoreBadgeEvent) -> Unit) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        ScoreBadgeContent(decoration, event, onReportAnalyticsEvent)
        ScoreBadge(modifier = Modifier, item = item, decoration = decoration)
    }
}

/**
 * Invisible tooltip trigger: a contentPadding-sized spacer wrapped in TooltipAnchor, which shows
 * decoration.tooltipText and reports the badge's analytics event when tapped.
 */
@Composable
fun ScoreBadgeContent(
    decoration: ActivityScoreBadgeItemDecoration,
    event: RideScoreBadgeEvent,
    onReportAnalyticsEvent: (RideScoreBadgeEvent) -> Unit
) {
    // The lambda is remembered with the callback and the event as keys, so a new lambda is made
    // only when one of them changes by equality; otherwise the same instance reaches TooltipAnchor
    // across recompositions.
    val onClick = remember(onReportAnalyticsEvent, event) {
        {
            onReportAnalyticsEvent(event)
        }
    }
    TooltipAnchor(
        modifier = null,
        content = {
            Spacer(modifier = Modifier.size(contentPadding))
        },
        tooltip = {
            Text(
                text = decoration.tooltipText
            )
        },
        onClick = onClick
    )
}

/**
 * Horizontally scrolling row with one ScoreBadgeItem per entry of state.badges, in list order.
 * ScoreContent only reaches this through ActivitySection when badges is non-empty.
 */
@Composable
fun ActivityScoreList(modifier: Modifier = Modifier, state: ActivityScoreState, onReportAnalyticsEvent: (RideScoreBadgeEvent) -> Unit) {
    Row(modifier = modifier.horizontalScroll(rememberScrollState())) {
        for (badge in state.badges) {
            // zoneInfo?.id.toString() yields the text "null" when zoneInfo or its id is null, so
            // the event always gets a non-null zone string.
            val event = RideScoreBadgeEvent(state.zoneInfo?.id.toString(), badge.type, badge.state, badge.vehicleType)
            val numDays = state.numberOfDays
            // The when is an expression with no else branch, so it must cover every
            // ActivityScoreBadge value; a new value will not compile until a decoration is added
            // here. Each branch picks an icon, a title and a tooltip whose wording and format
            // arguments depend on whether the badge is ENABLED.
            val decoration = when (badge.type) {
                ActivityScoreBadge.ONE -> ActivityScoreBadgeItemDecoration(
                    painterResource(R.drawable.icon_v),
                    stringResource(R.string.VHK_10165_ON_TIME),
                    if (badge.state == BadgeStatus.ENABLED) stringResource(R.string.VHK_10167_ON_TIME_EARNED_DESCRIPTION) else stringResource(R.string.VHK_10166_ON_TIME_NOT_EARNED_DESCRIPTION, numDays)
                )
                // For TWO the not-earned tooltip is formatted with collectRequirement and
                // collectPeriod, in that order, while the earned tooltip takes no arguments.
                ActivityScoreBadge.TWO -> ActivityScoreBadgeItemDecoration(
                    painterResource(R.drawable.returned_main),
                    stringResource(R.string.fsn3153_collect),
                    if (badge.state == BadgeStatus.ENABLED) stringResource(R.string.fsn3155_collect_earned) else stringResource(R.string.fsn3154_collect_non_earned, state.collectRequirement, state.collectPeriod)
                )
                // For THREE the earned tooltip is formatted with tripsRequired, and the not-earned
                // tooltip with numberOfDays and hyreRequirement, in that order.
                ActivityScoreBadge.THREE -> ActivityScoreBadgeItemDecoration(
                    painterResource(R.drawable.ic_hyre_badge),
                    stringResource(R.string.FSN_3962_HYRE_BADGE_TITLE),
                    if (badge.state == BadgeStatus.ENABLED) stringResource(id = R.string.FSN_3874_HYRE_EARNED_DESCRIPTION, state.tripsRequired)
                    else stringResource(id = R.string.FSN_3873_HYRE_NOT_EARNED_DESCRIPTION, numDays, state.hyreRequirement)
                )
            }
            ScoreBadgeItem(
                modifier = Modifier,
                item = badge,
                decoration = decoration,
                event = event,
                onReportAnalyticsEvent = onReportAnalyticsEvent
            )
        }
    }
}

/**
 * Circular score gauge in an 88dp square: a full outline ring, a thicker colored arc for the
 * score, and either the formatted score or "..." in the center.
 */
@Composable
fun ScoreValue(
    modifier: Modifier = Modifier,
    state: ActivityScoreState
) {
    // The when must cover every BatteryLevelKind. NOT_DECIDED and NEW map to Transparent, which
    // makes the score arc invisible.
    val color = when (state.level) {
        BatteryLevelKind.NOT_DECIDED, BatteryLevelKind.NEW -> Color.Transparent
        BatteryLevelKind.BAD -> Colors.red
        BatteryLevelKind.OK -> Colors.orange
        BatteryLevelKind.GREAT -> Colors.green
    }
    Box(
        modifier = modifier.size(88.dp)
    ) {

        // With progress 0 no arc is drawn, but backgroundColor paints the whole track, so this
        // indicator serves as the full 8dp background ring under the score arc.
        CircularProgressIndicator(
            progress = 0f,
            modifier = Modifier
                .fillMaxSize()
                .rotate(180f),
            color = Colors.outline,
            strokeWidth = 8.dp,
            backgroundColor = Colors.outline
        )

        // score is passed straight in as progress, so it is treated as a fraction where 1f is a
        // full circle; for example, 0.75 draws three quarters of the ring. The 12dp stroke is
        // wider than the 8dp ring beneath it, so the arc covers the ring. Both indicators get the
        // same 180-degree rotation, so their start points match.
        CircularProgressIndicator(
            progress = state.score,
            modifier = Modifier
                .fillMaxSize()
                .rotate(180f),
            color = color,
            strokeWidth = 12.dp,
            backgroundColor = Color.Transparent
        )

        // The text and its color both switch on isLevelDecided. When decided, it shows the
        // formatted score in the level color; otherwise it shows "..." in faint black, lifted by
        // Dimens.spacing of bottom padding.
        Text(
            text = if (state.isLevelDecided) state.score.formatScore(
                numDecimalPlaces = 1,
                asPercentage = true) else {
                "..."
            },
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = if (state.isLevelDecided) 0.dp else Dimens.spacing),
            color = if (state.isLevelDecided) color else Color.Black.copy(alpha = 0.2f),
            style = LocalAppTypography.current.headline
        )
    }
}

/**
 * Full-width small text button that calls onNavigateToHowItWorks; the Box only hosts the alignment
 * modifiers.
 */
@Composable
fun HowItWorksButton(onNavigateToHowItWorks: () -> Unit) {
    Box {
        textButton(
            modifier = Modifier
                .padding(Dimens.padding)
                .align(Alignment.Center)
                .fillMaxWidth()
                .align(Alignment.Center),
            text = stringResource(R.string.VHK_10109_HOW_IT_WORKS),
            size = ButtonSize.SMALL,
            onClick = onNavigateToHowItWorks
        )

    }
}

/**
 * Builds the pages for a horizontal pager that explains the score. Pages are added in a fixed
 * order: explanation, rewards, coupons, terms, vehicle badge. Coupons and terms appear only when
 * isRewardProgramEnabled, so the pager has five pages with the program and three without. The
 * pager's button calls onCloseClicked, and URL taps go to onOpenWebLink.
 */
@Composable
fun InfoSheet(
    state: ActivityScoreState,
    onCloseClicked: () -> Unit,
    onOpenWebLink: (String) -> Unit
) {
    val pages = ArrayList<PageItem>()

    pages.add(PageItem(
        image = painterResource(R.drawable.icon_vs1),
        title = stringResource(R.string.FSN_2800_ACTIVITY_SCORE),
        text = stringResource(R.string.FSN_3377_ACS_DETAIL_INFO_ACS_EXPLANATION)
    ))

    pages.add(PageItem(
        image = painterResource(R.drawable.img_grand_prize),
        title = stringResource(R.string.FSN_3378_ACS_DETAIL_INFO_REWARDS_TITLE),
        text = stringResource(R.string.FSN_3379_ACS_DETAIL_INFO_REWARDS_BODY)
    ))

    val painter = painterResource(R.drawable.fsn_icon_coupons)
    // The coupons text is formatted with numberOfDays for both of its arguments. Both conditional
    // pages are built before the check, so their resources are read even when a page is left out.
    val coupons = PageItem(
        image = painter,
        title = stringResource(R.string.FSN_3380_ACS_DETAIL_INFO_COUPONS_TITLE),
        text = stringResource(R.string.FSN_3381_ACS_DETAIL_INFO_COUPONS_BODY, state.numberOfDays, state.numberOfDays)
    )
    if (state.isRewardProgramEnabled) {
        pages.add(coupons)
    }

    // The link text is built by splitting the label resource at its first "%s" and inserting a
    // highlighted terms-of-use link between the two halves. The resource must contain "%s";
    // without it, substringBefore and substringAfter both return the whole label, and the label
    // would appear twice.
    val terms = AnnotatedString.Builder().apply {
        append(stringResource(R.string.fsn0014_terms_link_label).substringBefore("%s"))
        append(TextHelpers.highlight("https://www.scooter-company.example/legal/user-agreement", stringResource(R.string.terms_of_use), color = Colors.orange))
        append(stringResource(R.string.fsn0014_terms_link_label).substringAfter("%s"))
    }.toAnnotatedString()

    // The terms page's body is formatted with tripsRequired and carries the link text as its call
    // to action.
    val termsNotice = PageItem(image = painterResource(R.drawable.icon_s),
        title = stringResource(R.string.FSN_3382_ACS_TERMS_AND_CONDITIONS_TITLE),
        text = stringResource(R.string.FSN_3383_ACS_TERMS_AND_CONDITIONS_BODY, state.tripsRequired),
        cta = terms
    )

    if (state.isRewardProgramEnabled) {
        pages.add(termsNotice)
    }

    pages.add(PageItem(
        image = painterResource(R.drawable.ic_scooter),
        title = stringResource(id = R.string.FSN_3382_HYRE_BADGE_TITLE),
        text = stringResource(id = R.string.FSN_3381_HYRE_BADGE_DESCRIPTION)
    ))

    HorizontalPagerView(
        header = HeaderViewContent(title = stringResource(R.string.VHK_10109_HOW_IT_WORKS)),
        pages = pages,
        onButtonTap = onCloseClicked,
        onUrlTap = onOpenWebLink
    )

}

/**
 * Badge icon drawn as three layers in a centered Box: the decoration's image, a 2dp outline circle
 * of the same 90dp size and alpha, and a vehicle type tag pinned to the top center.
 */
@Composable
fun VehicleBadge(
    modifier: Modifier = Modifier,
    decoration: ActivityScoreBadgeItemDecoration,
    alpha: Float,
    vehicleType: VehicleType?,
    enabled: Boolean
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = decoration.painter,
            contentDescription = "",
            modifier = Modifier.size(contentPadding),
            alpha = alpha
        )
        Canvas(modifier = Modifier.size(contentPadding)) {
            drawCircle(color = Colors.outline, alpha = alpha, style = Stroke(width = 2.dp.toPx()))
        }
        // The tag is shifted up by smallSpacing from the top edge, so it overlaps the circle's
        // border.
        VehicleTypeLabel(
            vehicleType = vehicleType,
            enabled = enabled,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = -Dimens.smallSpacing)
        )
    }
}

/**
 * Row of trip progress and a claim button. ScoreContent shows it only when the level is decided
 * and the reward program is enabled. Weights 2 and 1.5 give the progress bar 2/3.5, about 57
 * percent, of the weighted width.
 */
@Composable
fun ClaimRewardSection(
    modifier: Modifier = Modifier,
    state: ActivityScoreState,
    onClaimRewardButtonClicked: () -> Unit,
) {
    // The button is enabled once tripsCompleted reaches tripsRequired, including a count above
    // the requirement.
    val isButtonEnabled = state.tripsCompleted >= state.tripsRequired

    Row(modifier = modifier.padding(horizontal = Dimens.horizontalPadding)) {
        ProgressIndicator(
            modifier = Modifier
                .weight(2f)
                .align(Alignment.CenterVertically),
            state = state
        )
        primaryButton(
            modifier = Modifier
                .weight(1.5f)
                .padding(start = Dimens.padding)
                .align(Alignment.CenterVertically),
            enabled = isButtonEnabled,
            text = stringResource(id = R.string.FSN_3198_SCS_ACTIVITY_SIDEMENU_CLAIM_BUTTON),
            color = ButtonColor.BLACK,
            size = ButtonSize.SMALL,
            onClick = onClaimRewardButtonClicked
        )
    }
}

/**
 * Progress bar with a "completed / required" label drawn over it. Progress is tripsCompleted
 * divided by tripsRequired as floats; for example, 3 of 5 trips gives 0.6 and the label "3 / 5".
 */
@Composable
fun ProgressIndicator(
    modifier: Modifier,
    state: ActivityScoreState
) {
    val scoreModified = state.tripsCompleted
    val requiredTrips = state.tripsRequired
    val progressBarProgress = scoreModified.toFloat() / requiredTrips.toFloat()
    Box(modifier = modifier.height(20.dp)) {
        LinearProgressIndicator(
            progress = progressBarProgress,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(Dimens.cornerRadius)),
            color = Colors.black,
            backgroundColor = Colors.outline
        )
        Text(
            text = "$scoreModified / $requiredTrips",
            modifier = Modifier.align(Alignment.Center),
            color = Color.Black,
            style = LocalAppTypography.current.caption
        )
    }
}

/**
 * White section with a title above the horizontally scrolling badge list. ScoreContent adds it
 * only when there is at least one badge.
 */
@Composable
fun ActivitySection(
    modifier: Modifier = Modifier,
    state: ActivityScoreState,
    onReportAnalyticsEvent: (RideScoreBadgeEvent) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Text(
            text = stringResource(id = R.string.FSN_3222_SCS_ACTIVITIES_SECTION_TITLE),
            modifier = Modifier.padding(horizontal = Dimens.padding),
            style = LocalAppTypography.current.sectionTitle
        )

        Spacer(modifier = Modifier.height(Dimens.spacing))


        ActivityScoreList(modifier = Modifier, state = state, onReportAnalyticsEvent = onReportAnalyticsEvent)

    }
}

/**
 * White menu with dividers above, between and below the items. The score breakdown and
 * improving-score items are always shown. The fast-track item and its divider appear only when
 * state.fastTrackAreas is non-null, which gives three or four dividers in total.
 */
@Composable
fun ScoreMenu(
    modifier: Modifier = Modifier,
    state: ActivityScoreState,
    onNavigateToScoreBreakdown: () -> Unit,
    onNavigateToMyFastTrackAreas: () -> Unit,
    onNavigateToImprovingScore: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {

        Divider(modifier = Modifier.height(1.dp).fillMaxWidth(), color = Colors.outline)

        MenuItem(
            modifier = Modifier,
            title = stringResource(R.string.FHK_3335_ACS_ITEM_SCORE_BREAKDOWN_TITLE),
            subtitle = stringResource(R.string.FSN_3374_ACS_ITEM_SCORE_BREAKDOWN_DESCRIPTION),
            painter = painterResource(R.drawable.icon_activity_score_overview),
            onMenuItemSelected = onNavigateToScoreBreakdown
        )

        Divider(modifier = Modifier.height(1.dp).fillMaxWidth(), color = Colors.outline)
        if (state.fastTrackAreas != null) {
            MenuItem(
                modifier = Modifier,
                title = stringResource(R.string.VHK_18887_MY_FAST_TRACK_AREAS),
                subtitle = stringResource(R.string.VHK_11850_FIND_OUT_MORE),
                painter = painterResource(R.drawable.ic_activity_score_fast_track),
                onMenuItemSelected = onNavigateToMyFastTrackAreas
            )
            Divider(modifier = Modifier.height(1.dp).fillMaxWidth(), color = Colors.outline)
        }

        MenuItem(
            modifier = Modifier,
            title = stringResource(R.string.FSN_3221_SCS_IMPROVE_LINK),
            subtitle = stringResource(R.string.FSN_2801_ACTIVITY_SCORE_IMPROVING_SCORE_DESCRIPTION),
            painter = painterResource(R.drawable.icon_activity_score_improve_score),
            onMenuItemSelected = onNavigateToImprovingScore
        )

        Divider(modifier = Modifier.height(1.dp).fillMaxWidth(), color = Colors.outline)

    }
}

/**
 * One menu row: a leading image, a bold title over a grey subtitle, and a trailing arrow.
 */
@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    painter: Painter,
    onMenuItemSelected: () -> Unit
) {
    // clickable comes first in the chain, so the tap area covers the whole row, including its
    // vertical padding.
    Row(
        modifier = modifier
            .clickable(onClick = onMenuItemSelected)
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = Dimens.padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.padding(Dimens.padding)
        )
        Column {
            Text(
                text = title,
                modifier = Modifier.padding(start = Dimens.smallSpacing),
                style = LocalAppTypography.current.bodyBold
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = Dimens.smallSpacing),
                color = Color.Black.copy(alpha = 0.5f),
                style = LocalAppTypography.current.body
            )
        }
        // The weighted Box takes all the width left after the image and texts, and CenterEnd pins
        // the arrow to the far end of the row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.padding(Dimens.padding)
            )
        }
    }
}

/**
 * Small tag naming the vehicle type, accent-styled when enabled and disabled-styled otherwise.
 * Only SCOOTER and EBIKE get a tag; HYRE, UNSUPPORTED and null return before anything is composed,
 * so those badges show no label. As an expression, the when must list every VehicleType value plus
 * null.
 */
@Composable
fun VehicleTypeLabel(vehicleType: VehicleType?, enabled: Boolean, modifier: Modifier) {
    val text = when (vehicleType) {
        VehicleType.SCOOTER -> R.string.scooter
        VehicleType.EBIKE -> R.string.FHK_2805_RMD_EBIKE
        VehicleType.HYRE,
        VehicleType.UNSUPPORTED,
        null -> return
    }
    TagComponent.Tag(text = stringResource(text), modifier = modifier, type = if (enabled) TagType.ACCENT else TagType.DISABLED)
}

/**
 * White score card, in order: a top divider, the score gauge with its description, the optional
 * claim section, the optional badge section, and a closing divider. Each optional section is
 * followed by its own spacer.
 */
@Composable
fun ScoreContent(
    modifier: Modifier = Modifier,
    state: ActivityScoreState,
    onClaimRewardButtonClicked: () -> Unit,
    onReportAnalyticsEvent: (RideScoreBadgeEvent) -> Unit
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {

        Divider(modifier = Modifier.height(1.dp).fillMaxWidth(), color = Colors.outline)

        Spacer(modifier = Modifier.height(Dimens.padding))

        ScoreDescription(
            modifier = Modifier,
            state = state
        )

        Spacer(modifier = Modifier.height(Dimens.padding))

        // Both conditions are needed: the claim row stays hidden until the level is decided, and
        // also whenever the reward program is off.
        if (state.isLevelDecided && state.isRewardProgramEnabled) {
            ClaimRewardSection(
                modifier = Modifier,
                state = state,
                onClaimRewardButtonClicked = onClaimRewardButtonClicked
            )
            Spacer(modifier = Modifier.height(Dimens.padding))
        }


        if (state.badges.isNotEmpty()) {
           ActivitySection(modifier = Modifier, state = state, onReportAnalyticsEvent = onReportAnalyticsEvent)
           Spacer(modifier = Modifier.height(Dimens.padding))
        }

        Divider(modifier = Modifier.height(1.dp).fillMaxWidth(), color = Colors.outline)
    }
}

/**
 * Builds the title and description shown beside the score gauge. The title normally places the
 * formatted score, colored by level, inside the text of a resource split at "%s". Before the score
 * is established, the title is replaced by a remaining-days message.
 */
@Composable
fun ScoreDescription(
    modifier: Modifier = Modifier,
    state: ActivityScoreState
) {
    val score = state.score
    // Days left in the period; only read when the score is not yet established.
    val remaining = state.periodLength - state.daysElapsed
    var currentScoreTitle = buildAnnotatedString {
        // Same split as in InfoSheet: the resource must contain "%s", or the surrounding text is
        // appended twice.
        append(stringResource(id = R.string.VHK_10104_ACTIVITY_SCORE_LEVEL).substringBefore("%s"))
        // Uses black for NOT_DECIDED and NEW, unlike ScoreValue, which uses transparent for those
        // levels.
        val levelColor = when (state.level) {
            BatteryLevelKind.NOT_DECIDED, BatteryLevelKind.NEW -> Color.Black
            BatteryLevelKind.BAD -> Colors.red
            BatteryLevelKind.OK -> Colors.orange
            BatteryLevelKind.GREAT -> Colors.green
        }
        withStyle(LocalAppTypography.current.emphasis.copy(color = levelColor).toSpanStyle()) {
            append(score.formatScore(numDecimalPlaces = 1, asPercentage = true))
        }
        append(stringResource(id = R.string.VHK_10104_ACTIVITY_SCORE_LEVEL).substringAfter("%s"))
    }

    // Until the score is established, show how much of the period is left instead
    if (!state.isScoreEstablished) {
        // half is the period length halved and rounded up, so a 7-day period gives ceil(3.5) = 4.
        // With 5 days remaining (5 > 4), the plain remaining-days text is used; with 4 or fewer
        // days, the "few" variant is used.
        val half = ceil(state.periodLength / 2.0).toInt()
        // Typed Any so that either the remaining-day count or the literal "X" can be passed as the
        // format argument, depending on isCountHidden.
        val count: Any = if (!state.isCountHidden) remaining else "X"
        currentScoreTitle = if (remaining > half) {
            AnnotatedString(stringResource(id = R.string.activity_score_remaining_days, count))
        } else {
            AnnotatedString(stringResource(id = R.string.activity_score_remaining_days_few, count))
        }
    }

    // Picks the caption by priority. First comes the celebration text when the score reaches the
    // GREAT threshold, which falls back to 0.9f if the map has no GREAT entry. Next comes the
    // reward hint, formatted with numberOfDays, when the reward program is on. Otherwise the
    // general explanation is used. For example, a score of 0.92 with no GREAT entry gives the
    // celebration text even when rewards are enabled.
    val description = if (score >= (state.levelThresholds[BatteryLevelKind.GREAT] ?: 0.9f)) {
        stringResource(id = R.string.VHK_10128_ACS_SET_FOR_CELEBRATION)
    } else if (state.isRewardProgramEnabled) {
        stringResource(id = R.string.activity_score_reward_hint, state.numberOfDays)
    } else {
        stringResource(id = R.string.FSN_3232_ACS_EXPLANATION_DESCRIPTION)
    }

    Row(modifier = modifier.padding(horizontal = Dimens.padding)) {
        ScoreValue(state = state)
        // When the level is decided, the title and description are stacked in a column; otherwise
        // only the title is shown, and the description computed above is not displayed.
        if (state.isLevelDecided) {
            Column(
                modifier = Modifier
                    .padding(horizontal = Dimens.horizontalPadding)
                    .align(Alignment.CenterVertically)
            ) {
                Text(
                    text = currentScoreTitle,
                    style = LocalAppTypography.current.body
                )

                Text(
                    text = description,
                    color = Color.Black,
                    style = LocalAppTypography.current.caption
                )
            }
        } else {
            Text(
                text = currentScoreTitle,
                modifier = Modifier
                    .padding(horizontal = Dimens.horizontalPadding)
                    .align(Alignment.CenterVertically),
                style = LocalAppTypography.current.body
            )
        }
    }
}

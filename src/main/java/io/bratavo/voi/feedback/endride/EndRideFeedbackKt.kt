/*
 * Builds the Jetpack Compose screen shown after a ride ends: a rating and feedback flow, a ride
 * summary with pricing, and links to the receipt and to help. endRideFeedback receives the current
 * FeedbackItem phase and a list of ViewState summaries, and from these it chooses what to draw. In
 * the rating-only phase it shows the summary cards, either a single card or a pager, and a shimmer
 * banner; the other phases show a looping animation and a title instead. phaseContent, phaseTags
 * and the comment block each check the phase themselves, so they can be called in a fixed order
 * every time. Every user action goes back through callbacks. Only ratingButtons (the chosen
 * rating), commentField (the typed text) and summaryDetailsCard (the collapsed flag) keep local
 * state. Pricing flows from summaryContent to summaryEntry, which picks summaryDetails or
 * summaryDetailsCard, and loadingShimmer replaces the pricing while the data is only partly
 * loaded.
 */
package io.bratavo.voi.feedback.endride

import app.compose.lambdas.StickyHeaderList as ActionList
import app.compose.lambdas.ListItemData as ActionListItem
import app.compose.lambdas.ItemStyle as ActionListStyle
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.chip.CompactItem
import app.ui.chip.AnimatedSelectionItem
import app.ui.chip.LargeContentCardItem
import app.ui.chip.MediumContentCardItem
import app.ui.button.Button as AppButton
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.contentcard.ContentCard
import app.contentcard.toBannerState
import app.ui.tooltip.DividerComponent
import app.ui.theme.LocalTheme as LocalTextStyles
import app.ui.theme.Dimens as Dimensions
import feedback.model.FeedbackTagItem
import feedback.model.SignalQuality
import feedback.model.TagSeverity
import app.compose4.ImagePainterFactory
import kotlinx.coroutines.launch
import label.RichText
import app.layout.toTone as badgeStyleToTone
import app.payment.paymentMethodVector
import app.contentcards.Placement
import app.contentcards.shimmerBanner
import app.ui.status.TagComponent
import app.endride.summary.EndRideSummaryCollapsedPricing
import app.endride.summary.EndRideSummaryDetailLayoutModel
import app.endride.summary.EndRideSummaryPricingLayoutModel
import app.ui.theme3.ThemedSurface
import vehicles.VehicleType

val tagNames =
    listOf(
        "outline",
        "good Outlines",
        "eye",
        "eyebrow",
        "mouth",
    )

val sampleOptions =
    listOf(
        FeedbackTagItem(1, "aaaa"),
        FeedbackTagItem(2, "bbbbbbbb"),
        FeedbackTagItem(3, "cccccccc"),
        FeedbackTagItem(4, "dd"),
        FeedbackTagItem(5, "eee"),
        FeedbackTagItem(6, "fffff"),
        FeedbackTagItem(7, "ggggggggg"),
        FeedbackTagItem(8, "hhh"),
        FeedbackTagItem(9, "aaaa"),
    )

/**
 * A clickable row with a label and a trailing icon. The whole row takes the click, and the caller
 * decides what a click toggles; the collapsed flag only chooses which icon is drawn.
 */
@Composable
fun collapsePriceButton(
    text: String,
    collapsed: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .padding(vertical = 8.dp)
                .clickable { onClick() }
                .testTag("endRideFeedbackCollapsePriceButtonTestTag"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = ThemedSurface.TypographyLocal.current.bodySm,
        )
        Spacer(modifier = Modifier.size(ThemedSurface.DimensionsLocal.current.fixed.sm))
        // The icon resource depends on the collapsed flag; both icons are drawn at the same md
        // size.
        val iconRes =
            if (collapsed) {
                2131232621
            } else {
                2131232624
            }
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(ThemedSurface.DimensionsLocal.current.fixed.md),
        )
    }
}

/**
 * The entry composable for the screen. The phase drives every section, summaryState feeds the
 * summary cards, and every interaction goes out through the given callbacks. contentCard is
 * optional and defaults to null, in which case no card is drawn. Sections are laid out top to
 * bottom: close button, then the phase animation or the summary, banner, rating and content card,
 * tags, comment prompt, action list and submit button.
 */
@Composable
fun endRideFeedback(
    phase: OffboardingViewModel.FeedbackItem,
    summaryState: List<OffboardingViewModel.ViewState>,
    onRideRated: (SignalQuality) -> Unit,
    onTagSelected: (Int) -> Unit,
    onUpdateComment: (String) -> Unit,
    onCloseClick: () -> Unit,
    onSubmitFeedbackClick: () -> Unit,
    onSeeReceipt: () -> Unit,
    onGetHelp: () -> Unit,
    shimmerRatio: Double?,
    contentCard: ContentCard? = null,
    onContentCardClick: () -> Unit = {},
    onContentCardDismiss: () -> Unit = {},
    onCollapsePriceClicked: (Boolean) -> Unit,
) {
    // Sets the default content colour, so the Icon and Text composables below take the primary
    // body colour without being given a colour each.
    CompositionLocalProvider(LocalContentColor provides ThemedSurface.ColorsLocal.current.content.body.primary) {
        // The background comes before the padding, so it also covers the padded edge. The insets
        // padding comes after verticalScroll, so it pads the scrolled content rather than the
        // outer viewport.
        Column(
            modifier =
                Modifier
                    .background(ThemedSurface.ColorsLocal.current.surface.base.enabled)
                    .padding(Dimensions.medium)
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .testTag("endRideFeedbackSummaryViewTestTag")
                    .statusBarsPadding()
                    .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Phase currently shown, kept in step with the phase on each composition
            val tick = rememberUpdatedState(phase)
            val scope = rememberCoroutineScope()
            // Aligned to End on its own, because the Column centres its children by default.
            IconButton(
                onClick = onCloseClick,
                modifier =
                    Modifier
                        .align(Alignment.End)
                        .testTag("endRideFeedbackCloseButtonTestTag"),
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
            // The animation and title appear in every phase except RatingOnlyFeedback; that phase
            // shows the ride summary below instead.
            if (phase != OffboardingViewModel.FeedbackItem.RatingOnlyFeedback) {
                phaseAnimation(tick.value)
            }
            if (phase == OffboardingViewModel.FeedbackItem.RatingOnlyFeedback) {
                // The number of summaries picks the layout. With 0 nothing is drawn, with 1 a
                // single titled card is drawn, and with 3, for example, a pager with three pages
                // and three dots is drawn.
                when (summaryState.size) {
                    0 -> {
                        // Render nothing
                    }
                    1 -> {
                        feedbackItemWithContent(summaryState.single(), onCollapsePriceClicked)
                    }
                    else -> {
                        feedbackPager(summaryState, onCollapsePriceClicked)
                    }
                }
            }
            Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.xl))
            // The shimmer banner appears only in the rating-only phase, and shimmerRatio is passed
            // on as is, null included.
            if (tick.value is OffboardingViewModel.FeedbackItem.RatingOnlyFeedback) {
                shimmerBanner(Modifier.fillMaxWidth(), Placement.END_RIDE, shimmerRatio)
            }
            // phaseContent and phaseTags each return without drawing when the phase is not theirs,
            // so both can be called for every phase.
            phaseContent(tick.value, onRideRated, contentCard, onContentCardClick, onContentCardDismiss)
            phaseTags(tick.value, onTagSelected)
            // Copied to a local val so that the is-check below can smart-cast it; a State's value
            // property cannot be smart-cast directly.
            val commentPhase = tick.value
            if (commentPhase is OffboardingViewModel.FeedbackItem.CommentFeedback) {
                var text: String
                val promptRes =
                    when (commentPhase.severity) {
                        null -> 2132021173
                        TagSeverity.P0 -> 2132021171
                        TagSeverity.P1 -> 2132021172
                        TagSeverity.P2 -> 2132021173
                    }
                text = stringResource(promptRes)
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    style = LocalTextStyles.current.b1,
                )
                Spacer(modifier = Modifier.height(Dimensions.medium))
                // The field has a fixed 82dp height and starts from the comment already held in
                // the phase, so coming back to this phase shows the earlier text.
                commentField(Modifier.height(82.dp), commentPhase.comment, onUpdateComment)
            }
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.lg))
            // The order of these two items matters, because onItemClick below routes by position:
            // index 0 opens the receipt and any other index opens help.
            val actions =
                listOf(
                    ActionListItem(title = stringResource(2132018180), iconResId = 2131232619, enabled = true),
                    ActionListItem(title = stringResource(2132021377), iconResId = 2131232699, enabled = true),
                )
            ActionList(
                items = actions,
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                style = ActionListStyle.GREY,
                onItemClick = { index, _ ->
                    if (index == 0) {
                        onSeeReceipt()
                    } else {
                        onGetHelp()
                    }
                },
            )
            Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.lg))
            // The submit button is shown only in the comment phase; submitting is left entirely to
            // the caller.
            if (tick.value is OffboardingViewModel.FeedbackItem.CommentFeedback) {
                AppButton(
                    modifier = Modifier.fillMaxWidth().testTag("endRideFeedbackSubmitButtonTestTag"),
                    onClick = onSubmitFeedbackClick,
                    text = stringResource(2132021995),
                    size = ButtonSize.LARGE,
                    style = ButtonStyle.CONTRAST,
                )
            }
        }
    }
}

/**
 * Shows several ride summaries as swipeable pages, with a single title above them and one dot per
 * page below. The dot for the current page is drawn at full colour and the others at 30% alpha.
 */
@Composable
fun feedbackPager(
    summaryState: List<OffboardingViewModel.ViewState>,
    onCollapsePriceClicked: (Boolean) -> Unit,
) {
    // The page count is given as a lambda, which the pager reads when needed, so it follows the
    // list size.
    val state = rememberPagerState { summaryState.size }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is taken from the first summary and does not change while swiping between
        // pages.
        feedbackItemText(summaryState.first())
        // End content padding makes each page narrower than the pager, so the edge of the next
        // page shows beside the current one.
        HorizontalPager(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(end = ThemedSurface.DimensionsLocal.current.flex.xl),
            pageSpacing = ThemedSurface.DimensionsLocal.current.flex.md,
            verticalAlignment = Alignment.Top,
        ) { page ->
            feedbackItem(summaryState[page], onCollapsePriceClicked)
        }
        Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.md))
        val dotSpacing = ThemedSurface.DimensionsLocal.current.flex.sm
        Row(horizontalArrangement = Arrangement.spacedBy(dotSpacing)) {
            summaryState.indices.forEach { index ->
                val color = ThemedSurface.ColorsLocal.current.content.body.primary
                // With 3 pages and currentPage 1, dots 0 and 2 are drawn at alpha 0.3 and dot 1 at
                // full alpha.
                val alpha =
                    if (state.currentPage != index) {
                        color.copy(alpha = 0.3f)
                    } else {
                        color
                    }
                Box(
                    modifier =
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(color = alpha),
                )
            }
        }
    }
}

/**
 * Draws a summary card only for a LoadedState whose page has a non-null summary; any other state,
 * or a null summary, draws nothing.
 */
@Composable
fun feedbackItem(
    viewState: OffboardingViewModel.ViewState,
    onCollapsePriceClicked: (Boolean) -> Unit,
) {
    if (viewState is OffboardingViewModel.ViewState.LoadedState) {
        viewState.page.summary?.let { detail ->
            summaryContent(detail, viewState.partiallyLoaded, onCollapsePriceClicked)
        }
    }
}

/**
 * Used when there is exactly one summary: its title sits directly above its card, with no pager or
 * dots.
 */
@Composable
fun feedbackItemWithContent(
    viewState: OffboardingViewModel.ViewState,
    onCollapsePriceClicked: (Boolean) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        feedbackItemText(viewState)
        feedbackItem(viewState, onCollapsePriceClicked)
    }
}

/**
 * Draws the page title, followed by an xl gap, only for a LoadedState; for any other state it
 * draws nothing and adds no gap.
 */
@Composable
fun feedbackItemText(viewState: OffboardingViewModel.ViewState) {
    if (viewState is OffboardingViewModel.ViewState.LoadedState) {
        Text(
            text = viewState.page.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = ThemedSurface.TypographyLocal.current.h4,
        )
        Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.xl))
    }
}

/**
 * Maps the phase to a Lottie animation and a title string. RatingOnlyFeedback and
 * PrimaryTagsFeedback share both. Because both when-expressions have no else branch, adding a new
 * FeedbackItem subtype will not compile until it is given an animation and a title here.
 */
@Composable
fun phaseAnimation(feedbackItem: OffboardingViewModel.FeedbackItem) {
    val animation =
        when (feedbackItem) {
            OffboardingViewModel.FeedbackItem.RatingOnlyFeedback,
            is OffboardingViewModel.FeedbackItem.PrimaryTagsFeedback,
            -> 2131951619
            is OffboardingViewModel.FeedbackItem.SecondaryTagsFeedback -> 2131951654
            is OffboardingViewModel.FeedbackItem.CommentFeedback -> 2131951618
        }
    // The composition is null until the raw resource has loaded; LottieAnimation draws nothing
    // until then.
    val composition by
        rememberLottieComposition(
            LottieCompositionSpec.RawRes(animation),
        )
    // Int.MAX_VALUE iterations makes the animation loop for as long as it stays on screen.
    LottieAnimation(
        composition = composition,
        iterations = Int.MAX_VALUE,
    )

    Spacer(modifier = Modifier.height(Dimensions.small))
    val title =
        when (feedbackItem) {
            OffboardingViewModel.FeedbackItem.RatingOnlyFeedback,
            is OffboardingViewModel.FeedbackItem.PrimaryTagsFeedback,
            -> 2132021168
            is OffboardingViewModel.FeedbackItem.SecondaryTagsFeedback -> 2132021178
            is OffboardingViewModel.FeedbackItem.CommentFeedback -> 2132021174
        }
    val titleStyle = LocalTextStyles.current.h2
    Text(
        text = stringResource(title),
        textAlign = TextAlign.Center,
        style = titleStyle,
    )
}

/**
 * The text lives in local state. remember has no key, so initialValue is read only on the first
 * composition and later changes to it are ignored. A null initialValue starts the field empty.
 * Each edit updates the local text and is also forwarded to onUpdateComment.
 */
@Composable
fun commentField(
    modifier: Modifier,
    initialValue: String?,
    onUpdateComment: (String) -> Unit,
) {
    val comment = remember { mutableStateOf(initialValue ?: "") }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        val value = comment.value
        TextField(
            value = value,
            onValueChange = {
                comment.value = it
                onUpdateComment(it)
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyles.current.b1,
            placeholder = {},
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
            colors =
                TextFieldDefaults.textFieldColors(
                    textColor = ThemedSurface.ColorsLocal.current.content.body.primary,
                    backgroundColor = Color.Transparent,
                    cursorColor = ThemedSurface.ColorsLocal.current.content.body.primary,
                    focusedIndicatorColor = ThemedSurface.ColorsLocal.current.content.body.primary,
                    unfocusedIndicatorColor = ThemedSurface.ColorsLocal.current.surface.raised.enabled,
                    placeholderColor = ThemedSurface.ColorsLocal.current.content.body.secondary,
                ),
        )
        Spacer(modifier = Modifier.height(Dimensions.large))
    }
}

/**
 * Draws only in the rating-only and primary-tags phases: an optional content card, followed by the
 * three rating buttons. In the other phases it draws nothing.
 */
@Composable
fun phaseContent(
    feedbackItem: OffboardingViewModel.FeedbackItem,
    onRideRated: (SignalQuality) -> Unit,
    contentCard: ContentCard?,
    onContentCardClick: () -> Unit,
    onContentCardDismiss: () -> Unit,
) {
    if (feedbackItem == OffboardingViewModel.FeedbackItem.RatingOnlyFeedback ||
        feedbackItem is OffboardingViewModel.FeedbackItem.PrimaryTagsFeedback
    ) {
        Spacer(modifier = Modifier.height(Dimensions.medium))
        // Content cards, not shown to the control group
        if (contentCard != null && contentCard.extras?.containsKey("is_control_group") != true) {
            // The context is read here during composition, because the click lambdas below are not
            // composable and handleClick needs it.
            val context = LocalContext.current
            Spacer(Modifier.height(ThemedSurface.DimensionsLocal.current.fixed.md))
            if (contentCard.isLarge) {
                // A large card uses the animated item and a small card uses the compact item. Both
                // handle a click the same way: first the callback, then the card's own click
                // handling.
                AnimatedSelectionItem(
                    modifier = Modifier,
                    item = contentCard.toBannerState(),
                    painterFactory = ImagePainterFactory(context),
                    onClick = {
                        onContentCardClick()
                        contentCard.handleClick(context)
                    },
                    onDismiss = { onContentCardDismiss() },
                    feature = contentCard.backgroundColor,
                )
            } else {
                // Arguments are positional here; the last one is true only when the card has an
                // image URL.
                CompactItem(
                    Modifier,
                    MediumContentCardItem(
                        contentCard.title,
                        contentCard.description.toString(),
                    ),
                    ImagePainterFactory(context),
                    {
                        onContentCardClick()
                        contentCard.handleClick(context)
                    },
                    contentCard.backgroundColor,
                    contentCard.imageUrl != null,
                )
            }
            Spacer(Modifier.height(ThemedSurface.DimensionsLocal.current.fixed.md))
        }
        Spacer(modifier = Modifier.height(Dimensions.large))
        val md = Modifier.fillMaxWidth()
        // Passes the already picked rating in the primary-tags phase and null in the rating-only
        // phase, so no rating button starts out selected there.
        ratingButtons(
            md,
            (feedbackItem as? OffboardingViewModel.FeedbackItem.PrimaryTagsFeedback)?.pickedRating,
            onRideRated,
        )
    }
}

/**
 * Picks a prompt and a tag list from the phase. A GOOD rating gives a null title, so nothing is
 * drawn even if primaryTags is not empty; OK and BAD get different prompts. Every branch assigns
 * tags, which lets the val be declared without a value. With a null title neither the prompt nor
 * the tag row is drawn.
 */
@Composable
fun phaseTags(
    feedbackItem: OffboardingViewModel.FeedbackItem,
    onTagSelected: (Int) -> Unit,
) {
    val tags: List<FeedbackTagItem>

    val title =
        when (feedbackItem) {
            is OffboardingViewModel.FeedbackItem.PrimaryTagsFeedback -> {
                tags = feedbackItem.primaryTags
                when (feedbackItem.pickedRating) {
                    SignalQuality.GOOD -> null
                    SignalQuality.OK -> stringResource(2132021177)
                    SignalQuality.BAD -> stringResource(2132021176)
                }
            }
            is OffboardingViewModel.FeedbackItem.SecondaryTagsFeedback -> {
                tags = feedbackItem.secondaryTags
                stringResource(2132021175)
            }
            else -> {
                tags = emptyList()
                null
            }
        }

    title?.let { label ->
        Spacer(modifier = Modifier.height(Dimensions.small))
        Text(
            text = label,
            textAlign = TextAlign.Center,
            style = LocalTextStyles.current.b1,
        )
        Spacer(modifier = Modifier.height(Dimensions.large))
        tagRow(Modifier.fillMaxWidth(), tags, onTagSelected)
    }
}

/**
 * One rating choice: a Lottie icon above a label. The click is disabled while the button is
 * selected, so tapping the chosen rating again does not call onRideRated again. indication is
 * null, so no ripple is drawn.
 */
@Composable
fun ratingButton(
    modifier: Modifier,
    quality: SignalQuality,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier =
            modifier.clickable(
                onClick = onClick,
                interactionSource = interactionSource,
                enabled = !isSelected,
                indication = null,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val animationRes =
            when (quality) {
                SignalQuality.GOOD -> 2131951631
                SignalQuality.OK -> 2131951632
                SignalQuality.BAD -> 2131951630
            }
        val composition by
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    animationRes,
                ),
            )
        Spacer(modifier = Modifier.height(Dimensions.medium))
        // Plays only while the button is selected. When the button is not selected, progress is
        // forced to 0 so the icon rests on its first frame instead of keeping the last animated
        // progress.
        val progress by animateLottieCompositionAsState(composition, isPlaying = isSelected)
        val shownProgress =
            if (isSelected) {
                progress
            } else {
                0f
            }
        LottieAnimation(
            composition = composition,
            progress = shownProgress,
            dynamicProperties = null,
            contentScale = ContentScale.None,
        )
        Spacer(modifier = Modifier.height(Dimensions.small))
        val labelRes =
            when (quality) {
                SignalQuality.GOOD -> 2132018081
                SignalQuality.OK -> 2132018079
                SignalQuality.BAD -> 2132018080
            }
        Text(
            text = stringResource(labelRes),
            style = LocalTextStyles.current.label,
        )
        Spacer(modifier = Modifier.height(Dimensions.medium))
    }
}

/**
 * Lays the tags out in rows that wrap, centred with small gaps. Each tag is an outlined button
 * that reports its id, not its position or name.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun tagRow(
    modifier: Modifier,
    tags: List<FeedbackTagItem>,
    onTagSelected: (Int) -> Unit,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.small, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(Dimensions.small, Alignment.CenterVertically),
    ) {
        // Tag names are not required to be unique; tags are told apart only by id.
        tags.forEach { tag ->
            OutlinedButton(onClick = { onTagSelected(tag.id) }) {
                Text(text = tag.name)
            }
        }
    }
}

/**
 * Three equal-width buttons, Bad, OK and Good from left to right. The selection is held in local
 * state keyed on initialQuality: a tap updates it at once and notifies the caller, and a new
 * initialQuality from the caller resets it.
 */
@Composable
fun ratingButtons(
    modifier: Modifier,
    initialQuality: SignalQuality?,
    onRideRated: (SignalQuality) -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(2132021277),
            textAlign = TextAlign.Center,
            style = LocalTextStyles.current.b1,
        )
        val localQuality = remember(initialQuality) { mutableStateOf(initialQuality) }
        Row {
            // One base modifier is shared by all three buttons; each testTag call returns a new
            // modifier, so the tags do not pile up on the shared value.
            val mod = Modifier.weight(1f)
            val body =
                mod
                    .testTag(
                        "endRideFeedbackRatingBadButtonTestTag",
                    )
            ratingButton(
                modifier = body,
                quality = SignalQuality.BAD,
                isSelected = localQuality.value == SignalQuality.BAD,
                onClick = {
                    localQuality.value = SignalQuality.BAD
                    onRideRated(SignalQuality.BAD)
                },
            )

            ratingButton(
                modifier = mod.testTag("endRideFeedbackRatingOkButtonTestTag"),
                quality = SignalQuality.OK,
                isSelected = localQuality.value == SignalQuality.OK,
                onClick = {
                    localQuality.value = SignalQuality.OK
                    onRideRated(SignalQuality.OK)
                },
            )

            ratingButton(
                modifier = mod.testTag("endRideFeedbackRatingGoodButtonTestTag"),
                quality = SignalQuality.GOOD,
                isSelected = localQuality.value == SignalQuality.GOOD,
                onClick = {
                    localQuality.value = SignalQuality.GOOD
                    onRideRated(SignalQuality.GOOD)
                },
            )
        }
    }
}

/**
 * A rounded card with three parts. The top row holds the bullet texts and a vehicle picture for
 * e-bikes and scooters only. Below a divider come the pricing (or a shimmer while partly loaded)
 * and, last, an optional disclaimer.
 */
@Composable
fun summaryContent(
    detailLayoutModel: EndRideSummaryDetailLayoutModel,
    partiallyLoaded: Boolean,
    onCollapsePriceClicked: (Boolean) -> Unit,
) {
    // The background is applied before the padding, so the rounded rectangle also covers the lg
    // inner padding.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    ThemedSurface.ColorsLocal.current.surface.raised.enabled,
                    RoundedCornerShape(ThemedSurface.DimensionsLocal.current.flex.lg),
                ).padding(ThemedSurface.DimensionsLocal.current.flex.lg),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(ThemedSurface.DimensionsLocal.current.flex.sm),
            ) {
                detailLayoutModel.bullets.forEach { bullet ->
                    RichText(
                        bullet.text,
                        ThemedSurface.TypographyLocal.current.bodySm,
                        color = ThemedSurface.ColorsLocal.current.content.body.primary,
                    )
                }
            }
            // A weighted spacer pushes the vehicle image to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))
            when (detailLayoutModel.vehicleType) {
                VehicleType.EBIKE ->
                    Image(
                        painter = painterResource(id = 2131233017),
                        contentDescription = null,
                        modifier = Modifier.width(114.dp).height(80.dp),
                    )
                VehicleType.SCOOTER ->
                    Image(
                        painter = painterResource(id = 2131233036),
                        contentDescription = null,
                        modifier = Modifier.width(114.dp).height(80.dp),
                    )
                else -> {
                    // Ignore others
                }
            }
        }
        Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.md))
        DividerComponent(color = ThemedSurface.ColorsLocal.current.surface.raised.enabled)
        Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.md))
        // While partiallyLoaded is true the shimmer takes the place of the pricing; once loaded, a
        // null pricing draws nothing there.
        if (partiallyLoaded) {
            loadingShimmer()
        } else {
            detailLayoutModel.pricing?.let { pricing ->
                summaryEntry(pricing, detailLayoutModel.collapsedPricing, onCollapsePriceClicked)
            }
        }
        // The gap above the disclaimer is inside the let, so an empty disclaimer leaves no extra
        // space.
        detailLayoutModel.disclaimer.takeIf { it.isNotEmpty() }?.let { disclaimer ->
            Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.md))
            RichText(
                disclaimer,
                ThemedSurface.TypographyLocal.current.bodySm,
            )
        }
    }
}

/**
 * A pricing block the user can collapse. The collapsed flag is local state, set from
 * collapsedPricing.collapsed on the first composition only. Each toggle flips the flag and reports
 * the new value, true when collapsing and false when expanding. When expanded, the block shows the
 * expanded title button, the price row and the badges; when collapsed, only the collapsed title
 * button. A null title is shown as empty text.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun summaryDetailsCard(
    pricing: EndRideSummaryPricingLayoutModel,
    collapsedPricing: EndRideSummaryCollapsedPricing,
    onCollapsePriceClicked: (Boolean) -> Unit,
) {
    var collapsed by remember { mutableStateOf(collapsedPricing.collapsed) }
    if (!collapsed) {
        collapsePriceButton(
            text = collapsedPricing.expandedTitle ?: "",
            collapsed = false,
            onClick = {
                collapsed = true
                onCollapsePriceClicked(true)
            },
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The crossed-out price and the gap after it are drawn only when a strikethrough price
            // exists; both prices are aligned by their text baseline.
            pricing.strikethroughPrice?.let { strikethroughPrice ->
                Text(
                    text = strikethroughPrice,
                    modifier = Modifier.alignByBaseline(),
                    color = ThemedSurface.ColorsLocal.current.content.body.secondary,
                    fontWeight = FontWeight(400),
                    textDecoration = TextDecoration.LineThrough,
                    style = ThemedSurface.TypographyLocal.current.bodyMd,
                )
                Spacer(modifier = Modifier.width(ThemedSurface.DimensionsLocal.current.flex.xs))
            }
            pricing.price?.let { price ->
                Text(
                    text = price,
                    modifier = Modifier.alignByBaseline(),
                    color = ThemedSurface.ColorsLocal.current.content.body.primary,
                    style = ThemedSurface.TypographyLocal.current.h4,
                )
            }
            // The weighted spacer is added only when there is a payment icon, so the icon sits at
            // the far end of the row.
            pricing.paymentMethodIcon?.let { paymentMethod ->
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    imageVector = paymentMethod.paymentMethodVector(),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .alpha(LocalContentAlpha.current)
                            .size(ThemedSurface.DimensionsLocal.current.flex.xl3),
                    contentScale = ContentScale.Inside,
                )
            }
        }
        val badges = pricing.badges
        // A null or empty badge list adds neither the gap nor the row. Each badge, the last one
        // included, is followed by an sm gap.
        if (!badges.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.sm))
            FlowRow(modifier = Modifier.fillMaxWidth()) {
                badges.forEach { badge ->
                    TagComponent.Tag(
                        text = badge.text,
                        type = badge.style.badgeStyleToTone(),
                    )
                    Spacer(modifier = Modifier.width(ThemedSurface.DimensionsLocal.current.flex.sm))
                }
            }
        }
    } else {
        collapsePriceButton(
            text = collapsedPricing.collapsedTitle ?: "",
            collapsed = true,
            onClick = {
                collapsed = false
                onCollapsePriceClicked(false)
            },
        )
    }
}

/**
 * The same price row and badges as the expanded card, with no collapse button and no local state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun summaryDetails(pricing: EndRideSummaryPricingLayoutModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        pricing.strikethroughPrice?.let { strikethroughPrice ->
            Text(
                text = strikethroughPrice,
                modifier = Modifier.alignByBaseline(),
                color = ThemedSurface.ColorsLocal.current.content.body.secondary,
                fontWeight = FontWeight(400),
                textDecoration = TextDecoration.LineThrough,
                style = ThemedSurface.TypographyLocal.current.bodyMd,
            )
        }
        // Unlike the card version, this xs gap is drawn even when there is no strikethrough price.
        Spacer(modifier = Modifier.width(ThemedSurface.DimensionsLocal.current.flex.xs))
        pricing.price?.let { price ->
            Text(
                text = price,
                modifier = Modifier.alignByBaseline(),
                color = ThemedSurface.ColorsLocal.current.content.body.primary,
                style = ThemedSurface.TypographyLocal.current.h4,
            )
        }
        pricing.paymentMethodIcon?.let { paymentMethod ->
            Spacer(modifier = Modifier.weight(1f))
            Image(
                imageVector = paymentMethod.paymentMethodVector(),
                contentDescription = null,
                modifier =
                    Modifier
                        .alpha(LocalContentAlpha.current)
                        .size(ThemedSurface.DimensionsLocal.current.flex.xl3),
                contentScale = ContentScale.Inside,
            )
        }
    }
    val badges = pricing.badges
    if (!badges.isNullOrEmpty()) {
        Spacer(modifier = Modifier.height(ThemedSurface.DimensionsLocal.current.flex.sm))
        FlowRow(modifier = Modifier.fillMaxWidth()) {
            badges.forEach { badge ->
                TagComponent.Tag(
                    text = badge.text,
                    type = badge.style.badgeStyleToTone(),
                )
                Spacer(modifier = Modifier.width(ThemedSurface.DimensionsLocal.current.flex.sm))
            }
        }
    }
}

/**
 * Placeholder bars shown while pricing is loading. An infinite transition moves an offset from 0
 * to 1000 over 1200 ms and then starts again. The gradient runs along a 200-pixel diagonal ending
 * at that offset: at offset 500 it goes from (300,300) to (500,500). All three bars share the one
 * brush, so the band moves across them together.
 */
@Composable
fun loadingShimmer() {
    val transition = rememberInfiniteTransition()
    val shimmerOffset =
        transition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = 1200, easing = FastOutLinearInEasing),
                    repeatMode = RepeatMode.Restart,
                ),
        )
    val shimmerColor =
        ThemedSurface.ColorsLocal.current.surface.raised.enabled
    // With alpha 0.6, then 0.2, then 0.6, the moving band is a fainter strip between two denser
    // edges.
    val gradientColor =
        listOf(
            shimmerColor.copy(alpha = 0.6f),
            shimmerColor.copy(alpha = 0.2f),
            shimmerColor.copy(alpha = 0.6f),
        )

    // The offset is read during composition, so every animation frame recomposes this function and
    // builds a new brush.
    val offset = shimmerOffset.value
    val brush =
        Brush.linearGradient(
            colors = gradientColor,
            start = Offset(offset - 200f, offset - 200f),
            end = Offset(offset, offset),
        )
    // The first row pairs a bar that fills the remaining width with a short bar of xl3 width; a
    // bar of 70% width sits below it.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        Spacer(Modifier.height(32.dp).background(brush).weight(1f))

        Spacer(Modifier.width(ThemedSurface.DimensionsLocal.current.flex.md))

        Spacer(Modifier.height(32.dp).background(brush).width(ThemedSurface.DimensionsLocal.current.flex.xl3))
    }
    Spacer(Modifier.height(ThemedSurface.DimensionsLocal.current.flex.sm))
    Spacer(Modifier.height(32.dp).background(brush).fillMaxWidth(0.7f))
}

/**
 * Chooses the pricing layout: without collapse data it shows the plain details, and with collapse
 * data it shows the collapsible card.
 */
@Composable
fun summaryEntry(
    pricing: EndRideSummaryPricingLayoutModel,
    collapsedPricing: EndRideSummaryCollapsedPricing?,
    onCollapsePriceClicked: (Boolean) -> Unit,
) {
    if (collapsedPricing == null) {
        summaryDetails(pricing)
    } else {
        summaryDetailsCard(pricing, collapsedPricing, onCollapsePriceClicked)
    }
}

/*
 * Builds the home screen and its smaller pieces from plain parameters and callbacks, with no state
 * shared between the composables. HomeScreen draws a Box in layers. First come four view-binding
 * hosts. Next is a column padded to sit above the bottom sheet, holding an optional header, the
 * crossfaded tab content and an optional tab bar. The status label, scan button and loading
 * overlay are drawn on top. The destination composables read an
 * Async<Result2<DestinationSuggestion>> and turn it into either a pill button or a header line
 * with time, distance and cost. Each click handler sends its analytics event before calling its
 * action callback.
 */
package io.bratavo.voi.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import apptheme.AppTheme
import apptheme.LocalDimensions
import buttons.ButtonSize
import buttons.PrimaryButton
import app.ui.tooltip.BottomSheetBarButton
import app.ui.tooltip.ButtonColor
import components.IndicatorDot
import theme.LocalTypography
import app.ui.tooltip.MinimizeAnimationState
import components.PillButton
import components.PillButtonSize
import components.TextPillButton
import app.geo.NavigationSuggestionsConfig
import events.AnalyticsEvent
import feed.FeedState
import homeui.HomeSheetMode
import io.bratavo.voi.R
import io.bratavo.voi.databinding.B2bRegistrationBinding
import io.bratavo.voi.databinding.PlayStoreRatingOfferBinding
import io.bratavo.voi.databinding.RedeemReferralCodeBinding
import io.bratavo.voi.databinding.VehicleScanResolverBinding
import io.bratavo.voi.directions.DestinationSuggestionsManager.DestinationSuggestion
import io.bratavo.voi.directions.DestinationSuggestionsManager.DestinationSuggestion.ParkingSuggestion
import io.bratavo.voi.directions.DestinationSuggestionsManager.DestinationSuggestion.ReservedParkingSpot
import io.bratavo.voi.directions.DestinationSuggestionsManager.DestinationSuggestion.SearchedSuggestion
import io.bratavo.voi.directions.DestinationSuggestionsManager.DestinationSuggestionsException
import java.math.RoundingMode
import java.text.DecimalFormat
import loading.LoadingOverlay
import mathutils.roundDouble
import mathutils.roundFloat
import outcome.getOrNull
import promo.PromoCardState
import app.result.Result2
import state.Async
import io.bratavo.voi.home.HomeTab
import app.ui.theme.Colors
import app.ui.theme.Dimens
import theme.Shapes
import tokens.colorTokens
import tokens.spacingTokens
import tokens.typographyTokens

/**
 * Shows an icon with a caption inside an IconButton. When disabled, both the icon and the caption
 * are drawn at 50% alpha. When selected, an IndicatorDot is drawn over the icon.
 */
@Composable
fun FilterButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    icon: Int,
    selected: Boolean = false
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingXs),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp, 24.dp),
                    tint = if (enabled) Colors.dark else Colors.dark.copy(alpha = 0.5f)
                )
                if (selected) {
                    IndicatorDot(
                        modifier = Modifier.graphicsLayer {
                            // graphicsLayer translation moves the dot only when drawn, not in
                            // layout, so the Box stays sized to the 24dp icon. Shifting 12dp right
                            // and 12dp up puts the dot at the icon's top-right corner.
                            translationX = 12.dp.toPx()
                            translationY = -12.dp.toPx()
                        }
                    )
                }
            }
            // The explicit color passed to Text below takes precedence over the colour set in this
            // style, so the caption's colour follows enabled.
            val style = LocalTypography.current.caption
                .copy(color = Colors.dark.copy(alpha = 0.5f))
            Text(
                text = text,
                color = if (!enabled) Colors.dark.copy(alpha = 0.5f) else Colors.dark,
                style = style
            )
        }
    }
}

/**
 * The modifier is typed as Modifier.Companion, so callers pass the bare Modifier object. The same
 * value is used as the base for the Box, the Surface and the Image.
 */
@Composable
fun RideInfoPlaceholder(
    modifier: Modifier.Companion,
    timestamp: Long
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // The card's width is kept between 100dp and 210dp whatever its content.
        Surface(
            modifier = modifier.widthIn(100.dp, 210.dp),
            shape = Shapes.small,
            elevation = Dimens.elevation
        ) {
            RideInfoContent(timestamp)
        }
        // The tail is bottom-centred by the Box and moved 8dp down so it hangs below the card's
        // lower edge. requiredSize keeps it at 46x20dp even if the parent's constraints are
        // tighter.
        Image(
            painter = painterResource(R.drawable.ic_bubble_tail),
            contentDescription = null,
            modifier = modifier
                .requiredSize(46.dp, 20.dp)
                .offset(y = 8.dp)
        )
    }
}

/**
 * Wraps MapControlsContent in an elevated, medium-shaped Surface.
 */
@Composable
fun MapControls(
    modifier: Modifier,
    isFilterActive: Boolean,
    isVisible: Boolean,
    isEnabled: Boolean,
    isLoading: Boolean,
    onFilterClicked: () -> Unit,
    onActionClicked: () -> Unit,
    onUserLocationClicked: () -> Unit
) {
    Surface(
        modifier = modifier,
        shape = Shapes.medium,
        elevation = Dimens.elevation
    ) {
        // Arguments are passed by position in an order different from this function's own
        // parameter list. Any change to MapControlsContent's signature must keep this order
        // matching.
        MapControlsContent(
            isLoading,
            onActionClicked,
            isVisible,
            isEnabled,
            onUserLocationClicked,
            isFilterActive,
            onFilterClicked
        )
    }
}

/**
 * Shows at most one small pill for the active destination. What it shows depends on whether the
 * config allows only parking suggestions.
 */
@Composable
fun DestinationSuggestionsBar(
    activeDestinationState: Async<Result2<DestinationSuggestion>>,
    destinationFeaturesConfig: NavigationSuggestionsConfig,
    onFindParkingClicked: () -> Unit,
    onExitNavigationClicked: () -> Unit,
    onUIEvent: (AnalyticsEvent) -> Unit,
) {
    // Parking-only mode needs parking suggestions on and turn-by-turn off. With both on, or
    // parking off, the else-if branch below is used instead.
    val isParkingSuggestionsOnly = destinationFeaturesConfig.isParkingSuggestionsEnabled &&
                                   !destinationFeaturesConfig.isTurnByTurnSuggestionsEnabled
    if (isParkingSuggestionsOnly) {
        // A missing value counts as not an error. A found ParkingSuggestion is handled like an
        // error here, so the pill offers exit navigation.
        val isError = activeDestinationState.value?.let { it is Result2.Error || it.getOrNull() is ParkingSuggestion } == true
        // Loading is checked before isError. A loading state that still holds an error shows the
        // loading text, while the colour and click action follow isError. A successful result other
        // than a ParkingSuggestion also falls through to the loading text.
        val text = when {
            // For example, Loading gives the loading text, Idle gives the description text, and a
            // settled Error or ParkingSuggestion gives the destination text.
            activeDestinationState is Async.Loading -> stringResource(R.string.UI_b2c_home_destination_search_loading)
            activeDestinationState is Async.Idle -> stringResource(R.string.UI_b2c_home_destination_search_description)
            isError -> stringResource(R.string.UI_b2c_home_destination_search_to)
            else -> stringResource(R.string.UI_b2c_home_destination_search_loading)
        }
        // The pill is disabled only in the Idle state. Loading and settled states stay clickable.
        PillButton(
            modifier = Modifier.animateContentSize(),
            enabled = activeDestinationState !is Async.Idle,
            text = text,
            contentColor = Color.White,
            backgroundColor = if (isError) Colors.negative else Colors.primary,
            size = PillButtonSize.SMALL,
            onClick = {
                if (isError) {
                    // The analytics event is sent before the callback, so it is recorded even if
                    // the callback changes the state that shows this pill.
                    onUIEvent(AnalyticsEvent.ExitNavigationClicked)
                    onExitNavigationClicked()
                } else {
                    // Any non-error state, including Loading, sends FindParkingClicked when
                    // tapped.
                    onUIEvent(AnalyticsEvent.FindParkingClicked)
                    onFindParkingClicked()
                }
            }
        )
    } else if (activeDestinationState.value?.getOrNull() is ParkingSuggestion) {
        // Outside parking-only mode, the pill appears only when the current value is a successful
        // ParkingSuggestion. For example, Loading with no value, an Error or a SearchedSuggestion
        // shows nothing at all.
        PillButton(
            text = stringResource(R.string.UI_b2c_home_destination_search_to),
            contentColor = Color.White,
            backgroundColor = Colors.negative,
            size = PillButtonSize.SMALL,
            onClick = {
                onUIEvent(AnalyticsEvent.ExitNavigationClicked)
                onExitNavigationClicked()
            }
        )
    }
}

/**
 * Chooses one sheet mode and crossfades to it over 200ms whenever the mode changes.
 */
@Composable
fun BottomSheetContent(
    bottomSheetConnection: BottomSheetAnchorListener,
    isBound: Boolean,
    isRide: Boolean
) {
    Crossfade(
        targetState = if (isRide) {
            // A ride takes priority over a bound vehicle. isRide=true with isBound=true gives
            // RIDE, and only both false gives EMPTY.
            HomeSheetMode.RIDE
        } else if (isBound) {
            HomeSheetMode.BOUND
        } else {
            HomeSheetMode.EMPTY
        },
        animationSpec = tween(durationMillis = 200)
    ) { mode ->
        HomeSheetModeContent(mode, bottomSheetConnection)
    }
}

/**
 * Lays out the bottom sheet buttons side by side above the navigation bar.
 */
@Composable
fun ButtonRow(
    buttons: List<BottomSheetBarButton>,
    onButtonClick: (BottomSheetBarButton) -> Unit
) {
    // An empty list still composes a full-width padded Row, which takes up vertical padding with
    // no buttons in it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(LocalDimensions.current.spacing.large),
        horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacing.small)
    ) {
        for (button in buttons) {
            // weight(1f) on every button splits the row width equally. For example, three buttons
            // each get a third of the width left after the two small gaps. The test tag lets UI
            // tests find each button.
            PrimaryButton(
                modifier = Modifier
                    .testTag(button.testTag)
                    .fillMaxWidth()
                    .weight(1f),
                onClick = { onButtonClick(button) },
                text = button.text,
                size = ButtonSize.LARGE,
                icon = button.icon,
                isLoading = button.isLoading
            )
        }
    }
}

/**
 * Takes all of its state and callbacks from the caller and passes most of them on to
 * HomeTabContent.
 */
@Composable
fun HomeScreen(
    bottomSheetState: MinimizeAnimationState,
    isHeaderVisible: Boolean,
    isVehicleBound: Boolean,
    isRideActive: Boolean,
    isMapReady: Boolean,
    isZonesVisible: Boolean,
    isVehiclesVisible: Boolean,
    isParkingVisible: Boolean,
    isSearchVisible: Boolean,
    isDestinationVisible: Boolean,
    foundDestinationsState: Async<Result2<DestinationSuggestion>>,
    onExitNavigationClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    isScanButtonVisible: Boolean,
    isRidePrerequisitesCardVisible: Boolean,
    onRidePrerequisitesCardClicked: () -> Unit,
    isFilterActive: Boolean,
    isMapControlsVisible: Boolean,
    isMapControlsEnabled: Boolean,
    onFilterClicked: () -> Unit,
    onUserLocationClicked: () -> Unit,
    timestamp: Long?,
    isHelpVisible: Boolean,
    destinationFeaturesConfig: NavigationSuggestionsConfig,
    onFindNearestParkingClicked: () -> Unit,
    isDalriTecActive: Boolean,
    isLoading: Boolean,
    isNavigationActive: Boolean,
    isStatusLabelVisible: Boolean,
    onUIEvent: (AnalyticsEvent) -> Unit,
    isTabBarVisible: Boolean,
    tabState: HomeTab,
    onTabPressed: (HomeTab) -> Unit,
    onHelpPressed: () -> Unit,
    isGroupRidesButtonVisible: Boolean,
    onGroupRidesButtonClicked: () -> Unit,
    isGroupRidesScanVisible: Boolean,
    onGroupRidesScanClicked: () -> Unit,
    onScanToRideClicked: () -> Unit,
    isScanToRideHighlighted: Boolean,
    isPromoVisible: Boolean,
    promoState: PromoCardState,
    onPromoClicked: () -> Unit,
    isFeedVisible: Boolean,
    feedItems: List<*>,
    feedState: FeedState,
    onFeedItemClicked: (Any?) -> Unit,
    isOfferVisible: Boolean,
    onOfferClicked: () -> Unit,
    isSurveyVisible: Boolean,
    onSurveyClicked: () -> Unit,
) {
    // Children of this Box are drawn in order, so each later block covers the earlier ones.
    Box(modifier = Modifier.fillMaxSize()) {
        // The four bindings are inflated with empty update blocks. Being the first children, they
        // are drawn beneath the main column and the overlays.
        AndroidViewBinding(VehicleScanResolverBinding::inflate) { }
        AndroidViewBinding(RedeemReferralCodeBinding::inflate) { }
        AndroidViewBinding(PlayStoreRatingOfferBinding::inflate) { }
        AndroidViewBinding(B2bRegistrationBinding::inflate) { }

        // Keep the content above the part of the screen covered by the bottom sheet
        val sheetOffset = with(LocalDensity.current) { bottomSheetState.visibleHeightPx.value.toDp() }
        // The bottom padding equals the visible sheet height in dp. For example, 840px at density
        // 2.625 gives 320dp, so no content sits under the sheet.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = sheetOffset)
        ) {
            AnimatedVisibility(visible = isHeaderVisible) {
                ContentSurface()
            }
            // weight(1f) gives the tab content all the height left after the header and the tab
            // bar.
            Crossfade(
                targetState = tabState,
                modifier = Modifier.weight(1f)
            ) { tab ->
                HomeTabContent(
                    tab,
                    isMapReady,
                    isZonesVisible,
                    isParkingVisible,
                    isVehiclesVisible,
                    isVehicleBound,
                    isRideActive,
                    isSearchVisible,
                    isDestinationVisible,
                    onUIEvent,
                    foundDestinationsState,
                    onExitNavigationClicked,
                    isSurveyVisible,
                    isFeedVisible,
                    promoState,
                    onSurveyClicked,
                    feedItems,
                    feedState,
                    onFeedItemClicked,
                    isPromoVisible,
                    onPromoClicked,
                    isOfferVisible,
                    isFilterActive,
                    isMapControlsVisible,
                    isMapControlsEnabled,
                    onFilterClicked,
                    onSearchClicked,
                    onUserLocationClicked,
                    onOfferClicked,
                    isDalriTecActive,
                    isGroupRidesScanVisible,
                    onHelpPressed,
                    isHelpVisible,
                    destinationFeaturesConfig,
                    onFindNearestParkingClicked,
                    timestamp,
                    isGroupRidesButtonVisible,
                    onGroupRidesButtonClicked,
                    onGroupRidesScanClicked,
                    isRidePrerequisitesCardVisible,
                    onRidePrerequisitesCardClicked,
                    isNavigationActive
                )
            }
            // The tab bar keeps its own test tag so UI tests can find it.
            if (isTabBarVisible) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("homeTabBarViewTestTag"),
                    elevation = Dimens.elevation
                ) {
                    HomeTabBar(tabState, onTabPressed, isScanButtonVisible, isScanToRideHighlighted)
                }
            }
        }

        // The transition state starts at the current visibility, so a label that is visible on
        // first composition appears without an enter animation.
        val statusLabelVisibility = remember { MutableTransitionState(isStatusLabelVisible) }
        // Setting targetState on every recomposition starts the slide whenever
        // isStatusLabelVisible changes.
        statusLabelVisibility.targetState = isStatusLabelVisible
        // The lambdas return minus the full height, so the label slides in from above the screen
        // and leaves the same way.
        AnimatedVisibility(
            visibleState = statusLabelVisibility,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it }
        ) {
            StatusLabel()
        }

        // Keeps the scan button at the bottom centre, spacingL above the navigation bar, and
        // scales it in and out.
        AnimatedVisibility(
            visible = isScanButtonVisible,
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = Dimens.spacingL)
                .align(Alignment.BottomCenter),
            enter = scaleIn(),
            exit = scaleOut()
        ) {
            ScanToRideButton(onScanToRideClicked)
        }

        // Composed last, so the overlay is drawn above everything else in the Box.
        if (isLoading) {
            LoadingOverlay(delayMillis = 500L)
        }
    }
}

/**
 * Callers must compose this only when the state holds a value, because requireNotNull throws
 * IllegalArgumentException on null.
 */
@Composable
fun DestinationHeader(
    activeDestinationState: Async<Result2<DestinationSuggestion>>,
    onExitNavigationClicked: () -> Unit,
    onUIEvent: (AnalyticsEvent) -> Unit,
) {
    val destination = requireNotNull(activeDestinationState.value).get()

    // A ParkingSuggestion with no name falls back to the disambiguation string. A
    // ReservedParkingSpot with no name shows an empty string. SearchedSuggestion reads its route
    // without a null check, while the other two types use nullable routes.
    val destinationName = when (destination) {
        is ParkingSuggestion -> destination.name
            ?: stringResource(R.string.UI_b2c_home_destination_search_parking_from_disambiguation)
        is SearchedSuggestion -> destination.name
        is ReservedParkingSpot -> destination.name.orEmpty()
    }

    // Builds a line shaped like "(N min) D km / COST". A missing duration leaves out the bracket
    // entirely, while a missing distance or cost shows "-".
    val destinationDetails = buildString {
        val durationSeconds = when (destination) {
            is ParkingSuggestion -> destination.route?.durationSeconds
            is SearchedSuggestion -> destination.route.durationSeconds
            is ReservedParkingSpot -> destination.route?.durationSeconds
        }
        if (durationSeconds != null) {
            // The seconds are divided by 60 before rounding. For example, 750 seconds gives 12.5
            // before roundFloat is applied.
            append("(${roundFloat(durationSeconds.toFloat() / 60)} min) ")
        }
        val distanceMeters = when (destination) {
            is ParkingSuggestion -> destination.route?.distanceMeters
            is SearchedSuggestion -> destination.route.distanceMeters
            is ReservedParkingSpot -> destination.route?.distanceMeters
        }
        val distance = distanceMeters?.let {
            // The pattern allows at most one decimal and drops a trailing zero. Rounding is UP, so
            // 1234 m gives 1.234 and prints "1.3 km", and 1000 m prints "1 km". The decimal
            // separator follows the default locale.
            val df = DecimalFormat("#.#")
            df.roundingMode = RoundingMode.UP
            "${df.format(it.toFloat() / 1000)} km"
        } ?: "-"
        append(distance).append(" / ")

        val cost = when (destination) {
            is ParkingSuggestion -> destination.route?.cost
            is SearchedSuggestion -> destination.route.cost
            is ReservedParkingSpot -> destination.route?.cost
        }
        // Price range from the base amount up to 20% above it
        val costText = cost?.let {
            val price = it.price
            // The lower bound is the base price in whole units, and the upper bound is 1.2 times
            // the cents, divided by 100 and passed through roundDouble.
            val minAmount = price.centsAmount / 100
            val maxAmount = roundDouble(price.centsAmount * 1.2 / 100)
            val currency = price.currencyCode
            // When both bounds come out equal, only one amount is shown. Otherwise a range such as
            // "min-max CUR" is shown.
            if (maxAmount == minAmount) {
                "$maxAmount $currency"
            } else {
                "$minAmount-$maxAmount $currency"
            }
        } ?: "-"
        append(costText)
    }

    // Column modifiers apply in order, so the background is painted before statusBarsPadding and
    // fills the area behind the status bar too.
    AppTheme(false) {
        Column(
            modifier = Modifier
                .background(colorTokens().surface.neutral.primary)
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            // Large insets on both sides frame the row. The weighted column takes the width left
            // beside the end-navigation text.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.size(spacingTokens().inset.large))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = destinationName,
                        color = colorTokens().content.neutral.primary,
                        style = typographyTokens().titleSmall
                    )
                    Text(
                        text = destinationDetails,
                        color = colorTokens().content.neutral.secondary,
                        style = typographyTokens().bodySmall
                    )
                }
                Spacer(Modifier.size(spacingTokens().inset.large))
                // The end-navigation text sends EndNavigationClicked with the current destination,
                // then calls onExitNavigationClicked.
                Text(
                    text = stringResource(R.string.UI_b2c_home_destination_end_navigation),
                    modifier = Modifier
                        .padding(horizontal = spacingTokens().inset.medium)
                        .clickable(onClick = {
                            onUIEvent(AnalyticsEvent.EndNavigationClicked(destination))
                            onExitNavigationClicked()
                        })
                        .testTag("navigationEndNavigationButtonTestTag"),
                    color = colorTokens().content.action.primary,
                    style = typographyTokens().labelMedium
                )
                Spacer(Modifier.size(spacingTokens().inset.large))
            }
            Spacer(Modifier.size(spacingTokens().inset.small))
        }
    }
}

/**
 * A full-width dark bar with centred white text. The background comes before both paddings, so it
 * also covers the status bar area.
 */
@Composable
fun StatusLabel() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.dark)
            .padding(Dimens.spacingM)
            .statusBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.UI_b2c_home_label_not_in_ride),
            color = Color.White,
            style = LocalTypography.current.body
        )
    }
}

/**
 * Wraps StatusLabel in a large-shaped elevated Surface. HomeScreen shows it as the animated
 * header.
 */
@Composable
fun ContentSurface() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = Shapes.large,
        elevation = Dimens.elevation
    ) {
        StatusLabel()
    }
}

/**
 * The whole card and its pill button call the same callback, so a tap anywhere on the card has the
 * same effect.
 */
@Composable
fun RidePrerequisitesCard(onRidePrerequisitesCardClicked: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onRidePrerequisitesCardClicked),
        shape = Shapes.large,
        elevation = Dimens.elevation
    ) {
        val padding = Dimens.spacingM
        // The padding is applied only at the start, end and bottom. The top gap comes from the
        // spacingL spacer instead.
        Column(
            modifier = Modifier.padding(start = padding, end = padding, bottom = padding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(Dimens.spacingL))
            Text(
                text = stringResource(R.string.UI_b2c_home_not_ready_to_ride),
                style = LocalTypography.current.body
            )
            Spacer(Modifier.height(padding))
            TextPillButton(
                text = stringResource(R.string.UI_b2c_home_update_pending),
                color = ButtonColor.BLACK,
                onClick = onRidePrerequisitesCardClicked
            )
        }
    }
}

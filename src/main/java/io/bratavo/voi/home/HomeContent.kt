/*
 * Renders the home screen body for a given tab, with every value and callback coming in through
 * the constructor, so the class holds no state of its own. The HELP, PASS and PROFILE tabs inflate
 * view-based layouts through AndroidViewBinding and use none of the constructor values. The MAP
 * tab builds one full-size Compose column from top to bottom: an optional content card, a loading
 * indicator, a suggestions sheet or a status-bar spacer, a banner or page selector, an experiment
 * card, map actions pushed to the end, a bottom button row and a bottom overlay box. User actions
 * are not handled here; they are passed straight to the callbacks.
 */
package io.bratavo.voi.home

import At.IndexedCallback
import C0.IndexedLambda
import Fs.SwitchLambda
import Gt.NavigationSuggestionsConfig
import Hs.AnalyticsEvent
import Kt.HomeComposables
import Rs.Colors
import Rs.Dimens
import Xs.ButtonSize
import Xs.CircleIconButton
import Xs.IconTextButton
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.navigation2.AsyncResult
import io.bratavo.voi.directions.DestinationSuggestionsManager
import vehicles.VehicleType
import app.contentcard.ContentCard
import app.contentcard.ContentCardBannerViewModel
import app.contentcard.ContentCardRoute
import app.contentcard.ContentCardViewModelCompact
import app.contentcard.ContentCardViewModelPromo
import app.contentcard.ContentCardViewModelStandard
import app.contentcard.PrerequisiteNudgeCardKeeper
import app.contentcard.RideNudgeCardKeeper
import org.koin.androidx.compose.koinViewModel
import app.ui.theme3.SectionContainer
import app.result.Outcome

/**
 * Implements the composable function type, so an instance is called directly as content(tab). All
 * properties are vals, so showing a changed state means building a new instance.
 */
class HomeContent(
    val hasPassSection: Boolean,
    val hasProfileSection: Boolean,
    val hasMapSection: Boolean,
    val hasHelpSection: Boolean,
    val hasRideSection: Boolean,
    val hasGroupSection: Boolean,
    val showLoadingIndicator: Boolean,
    val hasSearchQuery: Boolean,
    val onDestinationSelected: (AnalyticsEvent) -> Unit,
    val suggestionsState: AsyncResult<Outcome<DestinationSuggestionsManager.DestinationSuggestion, DestinationSuggestionsManager.DestinationSuggestionsException>>,
    val onSuggestionsRetry: () -> Unit,
    val showTopBanner: Boolean,
    val showPageList: Boolean,
    val userConfig: ContentCard?,
    val onBannerClick: () -> Unit,
    val pageItems: List<VehicleType>,
    val selectedPage: VehicleType,
    val onPageSelected: (Int) -> Unit,
    val isNotControlGroup: Boolean,
    val onExperimentClick: () -> Unit,
    val showSecondaryAction: Boolean,
    val showHeaderAction: Boolean,
    val isSearchEnabled: Boolean,
    val isFilterActive: Boolean,
    val onFilterClick: () -> Unit,
    val onMapClick: () -> Unit,
    val onHelpClick: () -> Unit,
    val onProfileClick: () -> Unit,
    val isPassButtonHidden: Boolean,
    val showScanButton: Boolean,
    val onPassClick: () -> Unit,
    val showGroupRides: Boolean,
    val dalriTecState: NavigationSuggestionsConfig,
    val onDalriTecClick: () -> Unit,
    val progressValue: Long?,
    val showPromoText: Boolean,
    val onPromoClick: () -> Unit,
    val onScanClick: () -> Unit,
    val showExtraBanner: Boolean,
    val onExtraBannerClick: () -> Unit,
    val showFooter: Boolean,
) : @Composable (HomeScreen.HomeTab) -> Unit {

    @Composable
    override fun invoke(tab: HomeScreen.HomeTab) {
        when (tab) {
            HomeScreen.HomeTab.HELP -> {
                // AndroidViewBinding inflates the layout once and runs the update lambda on
                // inflation and on each recomposition.
                AndroidViewBinding(HelpInflater, update = SwitchLambda(2))
            }
            HomeScreen.HomeTab.PASS -> {
                AndroidViewBinding(SolvaRenBffInflater, update = IndexedLambda(4))
            }
            HomeScreen.HomeTab.PROFILE -> {
                AndroidViewBinding(ProfileInflater, update = G0.X_2(4))
            }
            HomeScreen.HomeTab.MAP -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    // This flag does two jobs: it gates the card block below, and when it is false
                    // it lets the status-bar spacer be used further down.
                    val showContentCard = hasPassSection || hasProfileSection || hasMapSection ||
                        hasHelpSection || hasRideSection || hasGroupSection
                    if (showContentCard) {
                        Column {
                            SectionContainer(false, content = HomeComposables.cardHeader)
                            // The else-if chain shows at most one card, and the first true flag
                            // wins. With hasProfileSection and hasRideSection both true, only the
                            // ContentCardViewModelCompact route is composed.
                            if (hasPassSection) {
                                ContentCardRoute(koinViewModel<ContentCardViewModelStandard>(), Modifier)
                            } else if (hasProfileSection) {
                                ContentCardRoute(koinViewModel<ContentCardViewModelCompact>(), Modifier)
                            } else if (hasMapSection) {
                                ContentCardRoute(koinViewModel<PrerequisiteNudgeCardKeeper>(), Modifier)
                            } else if (hasHelpSection) {
                                ContentCardRoute(koinViewModel<RideNudgeCardKeeper>(), Modifier)
                            } else if (hasRideSection) {
                                ContentCardRoute(koinViewModel<ContentCardBannerViewModel>(), Modifier)
                            } else if (hasGroupSection) {
                                ContentCardRoute(koinViewModel<ContentCardViewModelPromo>(), Modifier)
                            }
                        }
                    }
                    AnimatedVisibility(visible = showLoadingIndicator, content = HomeComposables.loadingIndicator)
                    // Keyed on hasSearchQuery, so the effect runs on first composition and runs
                    // again each time the flag flips, for example false to true to false gives
                    // three calls.
                    LaunchedEffect(hasSearchQuery) {
                        reportSearchState(hasSearchQuery, onDestinationSelected)
                    }
                    // The sheet needs both an active query and a successful outcome. Without it,
                    // the status-bar spacer is added only when no card was drawn above. A query
                    // that is still loading with no card therefore still gets the spacer.
                    if (hasSearchQuery && suggestionsState.value is Outcome.Success) {
                        BottomSheetContent(suggestionsState, onSuggestionsRetry, onDestinationSelected)
                    } else if (!showContentCard) {
                        Spacer(Modifier.statusBarsPadding())
                    }
                    // The prerequisites banner takes priority. The page selector is shown only
                    // when showTopBanner is false and showPageList is true.
                    if (showTopBanner) {
                        SectionContainer {
                            RidePrerequisitesCard(onBannerClick)
                        }
                    } else if (showPageList) {
                        SectionContainer {
                            DestinationHeader(pageItems, selectedPage) { onPageSelected.invoke(it) }
                        }
                    }
                    Spacer(Modifier.height(Dimens.spacing))
                    // A null userConfig draws nothing. When extras is null, the containsKey call
                    // yields null, and null != true is true, so a card without extras is still
                    // shown if isNotControlGroup holds.
                    userConfig?.let { card ->
                        // Cards flagged as control group are not shown
                        if (isNotControlGroup && card.extras?.containsKey("is_control_group") != true) {
                            SectionContainer {
                                ContentCardBanner(card, onExperimentClick)
                            }
                        }
                    }
                    // This weighted spacer takes all the leftover height, so everything after it
                    // sits at the bottom of the column.
                    Spacer(Modifier.weight(1f))
                    Row {
                        // The weighted spacer pushes the actions column to the end edge of the
                        // row.
                        Spacer(Modifier.weight(1f))
                        Column {
                            if (showSecondaryAction) {
                                SectionContainer {
                                    ProfileShortcut(onProfileClick)
                                }
                            }
                            // While a query is active, exactly one of the sheet (success) and this
                            // hint (any other state) applies. Without a query, neither applies.
                            val showSuggestionsHint = hasSearchQuery && suggestionsState.value !is Outcome.Success
                            // Search is passed as disabled whenever showPageList is true, even if
                            // isSearchEnabled is true and the banner hides the page list.
                            MapActions(
                                Modifier.padding(top = Dimens.spacing, end = Dimens.spacing),
                                showHeaderAction,
                                isSearchEnabled && !showPageList,
                                isFilterActive,
                                showSuggestionsHint,
                                onFilterClick,
                                IndexedCallback(1, onMapClick, onDestinationSelected),
                                onHelpClick,
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.padding(horizontal = Dimens.spacing),
                        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The side spacer and the round button share the first slot. The spacer is
                        // used only when the pass button is hidden and the scan button is not
                        // shown.
                        if (isPassButtonHidden && !showScanButton) {
                            Spacer(Modifier.width(Dimens.sideSpacing))
                        } else {
                            CircleIconButton(iconRes = 2131231562, tint = Color.White, onClick = onPassClick)
                        }
                        // The weight makes this column take all width left between the first slot
                        // and the trailing spacer, and it centres its children.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // This block gets the same suggestionsState and retry and selection
                            // callbacks as the sheet above, but it appears only when
                            // showGroupRides is true.
                            if (showGroupRides) {
                                DalriTecSuggestions(
                                    suggestionsState,
                                    dalriTecState,
                                    onDalriTecClick,
                                    onSuggestionsRetry,
                                    onDestinationSelected,
                                )
                            }
                            // The transform origin (0.5, 1) makes the label grow out of its bottom
                            // centre. During the exit animation the label is recomposed with the
                            // current value, so ProgressLabel receives null at that point.
                            AnimatedVisibility(
                                visible = progressValue != null,
                                enter = scaleIn(transformOrigin = TransformOrigin(0.5f, 1f)),
                            ) {
                                ProgressLabel(progressValue)
                            }
                            // Each optional button brings its own top spacer, so no gap is left
                            // when it is hidden.
                            if (showPromoText) {
                                Spacer(Modifier.height(Dimens.spacing))
                                IconTextButton(
                                    iconRes = 2131231389,
                                    text = stringResource(2132018221),
                                    backgroundColor = Color.Black,
                                    contentColor = Color.White,
                                    size = ButtonSize.SMALL,
                                    onClick = onPromoClick,
                                )
                            }
                            // The same showScanButton flag also controls the overlay at the bottom
                            // of the column, so the button and the overlay appear together.
                            if (showScanButton) {
                                Spacer(Modifier.height(Dimens.spacing))
                                IconTextButton(
                                    modifier = Modifier.testTag("groupRidesScanButtonTestTag"),
                                    iconRes = 2131231640,
                                    text = stringResource(2132021357),
                                    backgroundColor = Color.White,
                                    contentColor = Colors.accent,
                                    size = ButtonSize.SMALL,
                                    onClick = onScanClick,
                                )
                            }
                            // This uses the same condition as the first slot. When neither the
                            // round button nor the scan button is drawn, the column gets extra
                            // bottom spacing to make up the missing height.
                            if (isPassButtonHidden && !showScanButton) {
                                Spacer(Modifier.height(Dimens.bottomSpacing))
                            }
                        }
                        // The trailing spacer is always present. When the first slot is also a
                        // sideSpacing spacer, the centre column sits symmetrically between them.
                        Spacer(Modifier.width(Dimens.sideSpacing))
                    }
                    Spacer(Modifier.height(Dimens.spacing))
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        // Inside AnimatedVisibility, this refers to the animation scope, so the
                        // surrounding BoxScope is captured here for ScanOverlay to use.
                        val boxScope = this
                        // Box stacks its children, all aligned bottom-centre. If both the banner
                        // and the status label are shown, they overlap, and the later one is drawn
                        // on top.
                        if (showExtraBanner) {
                            ExtraBanner(onExtraBannerClick)
                        }
                        if (showFooter) {
                            StatusLabel()
                        }
                        // The overlay is the last child, so it is drawn above the banner and the
                        // label while it is visible.
                        AnimatedVisibility(visible = showScanButton) {
                            ScanOverlay(boxScope)
                        }
                    }
                }
            }
        }
    }
}

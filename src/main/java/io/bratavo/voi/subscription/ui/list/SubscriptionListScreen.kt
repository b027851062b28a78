/*
 * Renders a subscription pass list screen in Compose. ListRoute collects the view model's UI state
 * and passes it to ListContent, with every user callback wired to a view model method. ListContent
 * splits that state into a content part, drawn by ListItemContent according to the pass list
 * variant, and a menu part, drawn on top by ListStateContent. Clicks do not navigate directly: the
 * view model emits effects, and ListScreenEffects collects them and calls the navigation lambdas
 * given to ListRoute. Each time the screen resumes, the view model's onResume is called.
 */
package io.bratavo.voi.subscription.ui.list

import analytics.EventTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import insets.LocalBottomContentPadding
import io.bratavo.voi.subscription.model.layout.active.WelbeToMenuActionLayoutModel
import welbeto.WelbeToMenuLayoutModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.ListState
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.SolvaRenListState
import kotlinx.coroutines.flow.collectLatest
import passcontent.ActivePassContent
import passcontent.AvailablePassesContent
import passcontent.CancelledPassContent
import passcontent.EmptyPassesContent
import passmenu.RenderBulletList
import passmodel.PassListLayoutModel
import theme.LocalVoiTheme

@Composable
internal fun ListRoute(
    modifier: Modifier = Modifier,
    viewModel: SolvaRenListLayoutViewModel,
    eventTracker: EventTracker,
    isEmbedded: Boolean = false,
    onNavigateToFaq: () -> Unit,
    onNavigateToPassDetails: (String, Boolean) -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToCancellation: (String, String, String) -> Unit,
    onNavigateToAvailableProducts: () -> Unit,
    onOpenUrl: (String) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state triggers a recomposition.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // The onOpenUrl wrapper is remembered with viewModel and onOpenUrl as keys, so the lambda
    // keeps the same identity across recompositions until one of those keys changes.
    ListContent(
        modifier = modifier,
        state = viewState,
        eventTracker = eventTracker,
        isEmbedded = isEmbedded,
        onBackClicked = viewModel::onBackClicked,
        onFaqClicked = viewModel::onFaqClicked,
        onAvailablePassClicked = viewModel::onAvailablePassClicked,
        onErrorRetryClicked = viewModel::onErrorRetryClicked,
        onUserAgreementClicked = viewModel::onUserAgreementClicked,
        onCancellationClicked = viewModel::onCancellationClicked,
        onAvailableProductsLinkClicked = viewModel::onAvailableProductsLinkClicked,
        onWelbeToMenuDismissed = viewModel::onWelbeToMenuDismissed,
        onWelbeToMenuActionClicked = viewModel::onWelbeToMenuActionClicked,
        onWelbeToMenuClicked = viewModel::onWelbeToMenuClicked,
        onOpenUrl = remember(viewModel, onOpenUrl) { { url: String -> onOpenUrl(url) } },
    )

    // Navigation runs through the view model's effect stream rather than the click lambdas, so a
    // click reaches the navigation callbacks only if the view model emits a matching effect.
    ListScreenEffects(
        viewModel = viewModel,
        onNavigateToFaq = onNavigateToFaq,
        onNavigateToPassDetails = onNavigateToPassDetails,
        onNavigateToTermsAndConditions = onNavigateToTermsAndConditions,
        onNavigateBack = onNavigateBack,
        onNavigateToCancellation = onNavigateToCancellation,
        onNavigateToAvailableProducts = onNavigateToAvailableProducts,
    )

    // The constant key sets this effect up once for the composition, but its body runs on every
    // transition to RESUMED, including returns from other screens.
    LifecycleResumeEffect(true) {
        viewModel.onResume()
        // The API requires onPauseOrDispose, and it is empty because resuming sets up nothing that
        // must be released.
        onPauseOrDispose { }
    }
}

@Composable
fun ListContent(
    modifier: Modifier,
    state: SolvaRenListState,
    eventTracker: EventTracker,
    isEmbedded: Boolean,
    onBackClicked: () -> Unit,
    onFaqClicked: () -> Unit,
    onAvailablePassClicked: (String) -> Unit,
    onErrorRetryClicked: () -> Unit,
    onUserAgreementClicked: () -> Unit,
    onCancellationClicked: () -> Unit,
    onAvailableProductsLinkClicked: () -> Unit,
    onWelbeToMenuDismissed: () -> Unit,
    onWelbeToMenuActionClicked: (WelbeToMenuActionLayoutModel) -> Unit,
    onWelbeToMenuClicked: (WelbeToMenuLayoutModel) -> Unit,
    onOpenUrl: (String) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = LocalVoiTheme.current.colors.background.primary, shape = RectangleShape)
    ) {
        // The navigation bar inset is already part of the inherited bottom padding, so it is removed here.
        val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        // For example, an inherited 80dp and a 48dp navigation bar leave 32dp, while an inherited
        // 20dp would give -28dp, which is clamped to 0dp.
        val bottomContentPadding = (LocalBottomContentPadding.current - navigationBarPadding).coerceAtLeast(0.dp)

        // Only the composables inside this block read the reduced padding; everything outside it
        // still sees the inherited value.
        CompositionLocalProvider(LocalBottomContentPadding provides bottomContentPadding) {
            ListItemContent(
                state = state.content,
                onPrimaryAction = onFaqClicked,
                onSecondaryAction = onBackClicked,
                onPromoCodeChange = onAvailablePassClicked,
                onTermsClick = onUserAgreementClicked,
                onRestoreClick = onCancellationClicked,
                onLinkClick = onAvailableProductsLinkClicked,
                onMenuClick = onWelbeToMenuClicked,
            )

            // This is drawn after the list inside the same Box, so a displayed menu appears above
            // the pass content.
            ListStateContent(
                state = state.menu,
                onClose = onWelbeToMenuDismissed,
                onAction = onWelbeToMenuActionClicked,
            )
        }
    }
}

/**
 * The parameter names are generic. ListContent passes FAQ to onPrimaryAction, back to
 * onSecondaryAction, available-pass clicks to onPromoCodeChange, user agreement to onTermsClick,
 * cancellation to onRestoreClick and the available-products link to onLinkClick.
 */
@Composable
fun ListItemContent(
    modifier: Modifier = Modifier,
    state: PassListLayoutModel,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onPromoCodeChange: (String) -> Unit,
    onTermsClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onLinkClick: () -> Unit,
    onMenuClick: (WelbeToMenuLayoutModel) -> Unit,
) {
    // Every variant receives onSecondaryAction. Only Available uses onPrimaryAction and
    // onTermsClick, only Cancelled uses onRestoreClick, and only Active uses onMenuClick. The
    // Empty, Cancelled and Active calls pass null as their second argument.
    when (state) {
        is PassListLayoutModel.Available -> AvailablePassesContent(
            modifier,
            state,
            onPrimaryAction,
            onSecondaryAction,
            onPromoCodeChange,
            onTermsClick,
        )

        is PassListLayoutModel.Empty -> EmptyPassesContent(
            modifier,
            null,
            state,
            onSecondaryAction,
        )

        is PassListLayoutModel.Purchased.Cancelled -> CancelledPassContent(
            modifier,
            null,
            state,
            onSecondaryAction,
            onRestoreClick,
            onLinkClick,
        )

        is PassListLayoutModel.Purchased.Active -> ActivePassContent(
            modifier,
            null,
            state,
            onSecondaryAction,
            onLinkClick,
            onPromoCodeChange,
            onMenuClick,
        )
    }
}

@Composable
fun ListStateContent(
    state: ListState,
    onClose: () -> Unit,
    onAction: (WelbeToMenuActionLayoutModel) -> Unit,
) {
    // Idle draws nothing. Displayed draws the menu's title and actions, with callbacks for
    // dismissing the menu and for choosing an action.
    when (state) {
        ListState.Idle -> {}

        is ListState.Displayed -> RenderBulletList(
            onClose,
            onAction,
            state.menu.title,
            state.menu.actions,
        )
    }
}

@Composable
fun ListScreenEffects(
    viewModel: SolvaRenListLayoutViewModel,
    onNavigateToFaq: () -> Unit,
    onNavigateToPassDetails: (String, Boolean) -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToCancellation: (String, String, String) -> Unit,
    onNavigateToAvailableProducts: () -> Unit,
) {
    // The constant key starts the collector once when this composable enters the composition and
    // cancels it when it leaves. collectLatest cancels handling of an earlier effect if a new one
    // arrives first.
    LaunchedEffect(true) {
        // Each effect maps to exactly one navigation lambda. OpenPassDetails forwards passId and
        // isActive, and OpenCancellation forwards subscriptionId, passName and endDate in that
        // order.
        viewModel.effect.collectLatest { effect ->
            when (effect) {
                is SolvaRenListEffect.NavigateBack -> onNavigateBack()

                is SolvaRenListEffect.OpenFaq -> onNavigateToFaq()

                is SolvaRenListEffect.OpenPassDetails -> onNavigateToPassDetails(effect.passId, effect.isActive)

                is SolvaRenListEffect.OpenTermsAndConditions -> onNavigateToTermsAndConditions()

                is SolvaRenListEffect.OpenCancellation -> onNavigateToCancellation(
                    effect.subscriptionId,
                    effect.passName,
                    effect.endDate,
                )

                is SolvaRenListEffect.OpenAvailableProducts -> onNavigateToAvailableProducts()
            }
        }
    }
}

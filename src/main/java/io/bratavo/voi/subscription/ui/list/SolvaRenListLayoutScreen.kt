package io.bratavo.voi.subscription.ui.list

import analytics.EventTracker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pass.renderSection
import app.payment.ApiSession
import app.solvaren.model.PassLayout
import welbeto.WelbeToAction
import welbeto.WelbeToMenuLayoutModel
import welbeto.isDisabled

/**
 * The rider's pass list (written: the tree's SolvaRenListContent draws this view model's states but
 * calls ListItemContent/ListStateContent of this version, which stand nowhere; SubscriptionListScreen's
 * are another version's). Clicks go to the view model; its navigation events reach the callbacks
 * through the tree's NavigationEffectCollector.
 */
@Composable
internal fun SolvaRenListNavigation(
    viewModel: SolvaRenListLayoutViewModel,
    eventTracker: EventTracker,
    onNavigateBack: () -> Unit,
    onNavigateToFaq: () -> Unit,
    onNavigateToPassDetails: (String, String) -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateToCancellation: (String, String, ApiSession?) -> Unit,
    onNavigateToAvailableProducts: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    SolvaRenListContent(
        state = state,
        isBusy = false,
        onPrimaryAction = viewModel::onCancellationClicked,
        onSecondaryAction = viewModel::onBackClicked,
        onPromoCodeChange = { passId -> passId?.let(viewModel::onAvailablePassClicked) },
        onTermsClick = viewModel::onUserAgreementClicked,
        onRestoreClick = viewModel::onFaqClicked,
        onDismiss = viewModel::onAvailableProductsLinkClicked,
        onPlanSelected = viewModel::onMenuClicked,
        onCancelClick = viewModel::resetMenu,
        onOfferSelected = viewModel::onMenuActionClicked,
        onManageClick = viewModel::onErrorRetryClicked,
        sheetState = eventTracker,
        // The server-drawn page's actions go to the tree's handleEmbedAction, out (as on the PAYG screen).
        onPaymentResult = {},
    )()
    LaunchedEffect(viewModel) {
        NavigationEffectCollector(
            viewModel = viewModel,
            onBack = onNavigateBack,
            onFAQClick = onNavigateToFaq,
            onPlanSelected = onNavigateToPassDetails,
            onDismiss = onNavigateToTermsAndConditions,
            onOfferSelected = onNavigateToCancellation,
            onPassClose = onNavigateToAvailableProducts,
        )
    }
}

/** One layout of the list page, as SolvaRenListContent calls it (written from that call). */
@Composable
internal fun ListItemContent(
    modifier: Modifier?,
    layoutModel: PassLayout,
    onPrimaryAction: (() -> Unit)?,
    onSecondaryAction: () -> Unit,
    onPromoCodeChange: (String?) -> Unit,
    onStartITPass: () -> Unit,
    onRestorePassClick: () -> Unit,
    onDismiss: () -> Unit,
    onPlanSelected: (WelbeToMenuLayoutModel) -> Unit,
) {
    when (layoutModel) {
        is PassLayout.PassSectionData -> renderSection(
            modifier = modifier ?: Modifier,
            data = layoutModel,
            onIconClick = onSecondaryAction,
            onFaqClicked = onRestorePassClick,
            onAvailablePassClicked = onPromoCodeChange,
            onUserAgreementClicked = onStartITPass,
        )
        is PassLayout.PlaceholderSection -> Column(Modifier.fillMaxSize().padding(16.dp)) { Text(layoutModel.title) }
        is PassLayout.WelbeTo.WelbeToSection -> Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(layoutModel.header.title)
            Text(layoutModel.product.title)
            layoutModel.product.status?.let { Text(it) }
            layoutModel.product.cancellation?.let { cancellation ->
                Text(cancellation.callToAction, Modifier.clickable(enabled = onPrimaryAction != null) { onPrimaryAction?.invoke() })
            }
            layoutModel.availableProductsLink?.let { Text(it.callToAction, Modifier.clickable(onClick = onDismiss)) }
        }
        is PassLayout.WelbeTo.WelbeToSectionV2 -> Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(layoutModel.header.title)
            // Each stack of the rider's passes: its title, validity, and its menu (cancel / refund) by the menu's title.
            layoutModel.stacks.forEach { stack ->
                Text(stack.title)
                stack.items.forEach { item -> item.validity?.let { Text(it) } }
                stack.menuData?.let { menu -> Text(menu.title, Modifier.clickable { onPlanSelected(menu) }) }
            }
            layoutModel.availableProductsLink?.let { Text(it.callToAction, Modifier.clickable(onClick = onDismiss)) }
        }
    }
}

/** The open menu of a pass over the list: its actions by title (a disabled one takes no tap). */
@Composable
internal fun ListStateContent(
    state: SolvaRenListLayoutViewModel.MenuState,
    onCancelClick: () -> Unit,
    onOfferSelected: (WelbeToAction) -> Unit,
) {
    val menu = (state as? SolvaRenListLayoutViewModel.MenuState.Displayed)?.menu ?: return
    Column(Modifier.padding(16.dp)) {
        Text(menu.title, Modifier.clickable(onClick = onCancelClick))
        menu.actions.filterIsInstance<WelbeToAction>().forEach { action ->
            val title = when (action) {
                is WelbeToAction.WelbeToCancelAction -> action.title
                is WelbeToAction.WelbeToRefundAction -> action.title
            }
            Text(title, Modifier.clickable(enabled = !action.isDisabled()) { onOfferSelected(action) })
        }
    }
}

/*
 * Renders the edit-payments screen from the view model's state flow and sends user actions back to
 * the view model. EditPaymentsScreen sets a secure window flag while it is composed, starts
 * collecting one-off navigation events, and switches between a spinner, a retry error and the
 * content. EditPaymentsScaffold draws the content: personal methods, plus business methods when
 * there are any, through PaymentMethodList and PaymentMethodRow. While an operation runs, a dimmed
 * spinner overlay covers it. PaymentDialog renders the dialog from the same content state on top.
 * A row's delete button goes to onDeletePaymentMethodClick, and only the dialog's confirm action
 * goes to onDeletePaymentMethodConfirmed.
 */
package io.bratavo.voi.payment.ui.edit

import actions.destructiveDialogAction
import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.screens.AlertDialogPrimaryAction
import app.ui.error.showRetryError
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.DialogAction
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel.Dialog2 as DialogState
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel.PaymentMethodItem
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel.ViewState as UiState
import loading.LoadingIndicator as LoadingSpinner
import scaffold.TopBarScaffold
import selection.SelectionIndicator
import app.dorlenex.AppTheme

/**
 * Stateless layout for the Content state, so it keeps nothing between recompositions. Every tap is
 * forwarded through the lambdas passed in by EditPaymentsScreen.
 */
@Composable
private fun EditPaymentsScaffold(
    state: UiState.Content,
    onNavigateBack: () -> Unit,
    onAddPaymentMethod: () -> Unit,
    onSetDefault: (PaymentMethodItem) -> Unit,
    onDelete: (PaymentMethodItem) -> Unit
) {
    // The outer Box stacks the scaffold and the optional progress overlay. The overlay is declared
    // later, so it draws above the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.screen.color)
    ) {
        TopBarScaffold(
            modifier = Modifier.fillMaxSize(),
            navigationIcon = painterResource(R.drawable.ic_arrow_back),
            onNavigationClick = onNavigateBack,
            title = stringResource(R.string.edit_payments_title),
        ) {
            Column {
                Spacer(modifier = Modifier.size(AppTheme.dimensions.spacing.xLarge))
                // Personal methods are always listed, even when the list is empty. In that case
                // only the title and a single divider appear.
                PaymentMethodList(
                    title = stringResource(R.string.payment_default),
                    items = state.personalPayments,
                    onSetDefault = onSetDefault,
                    onDelete = onDelete,
                )
                // Full-width tappable strip. Tapping it calls onAddPaymentMethod, which
                // EditPaymentsScreen wires to onAddPaymentMethodClicked.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.background.surface.color)
                        .clickable(onClick = onAddPaymentMethod)
                        .padding(vertical = AppTheme.dimensions.spacing.medium),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.add_payment_method),
                        color = AppTheme.colors.text.secondary.subtle,
                        style = AppTheme.typography.button
                    )
                }
                HorizontalDivider(color = AppTheme.colors.border.divider.default.color)
                // The business header, list and note are skipped entirely when there are no
                // business methods, so no empty section is drawn.
                if (state.businessPayments.isNotEmpty()) {
                    Spacer(modifier = Modifier.size(AppTheme.dimensions.spacing.large))
                    PaymentMethodList(
                        title = stringResource(R.string.payment_others),
                        items = state.businessPayments,
                        onSetDefault = onSetDefault,
                        onDelete = onDelete,
                    )
                    Text(
                        text = stringResource(R.string.payment_new_note),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = AppTheme.dimensions.spacing.medium,
                                bottom = AppTheme.dimensions.spacing.large
                            )
                            .padding(horizontal = AppTheme.dimensions.spacing.small),
                        color = AppTheme.colors.text.secondary.subtle,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
        // While an operation runs, a layer of the screen colour at 0.6 alpha dims the content and
        // centres a spinner over it.
        if (state.isOperationInProgress) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background.screen.color.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                LoadingSpinner()
            }
        }
    }
}

/**
 * Maps the dialog state to at most one alert, and None renders nothing. The dismiss request and
 * every single-button action call the same onDismiss.
 */
@Composable
internal fun PaymentDialog(
    dialog: DialogState,
    onDismiss: () -> Unit,
    onDelete: (PaymentMethodItem) -> Unit
) {
    when (dialog) {
        is DialogState.BackendError -> AlertDialog(
            title = dialog.title,
            message = dialog.message,
            onDismiss = onDismiss,
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(id = R.string.got_it),
                action = onDismiss
            )
        )
        is DialogState.DeleteConfirmation -> AlertDialog(
            title = stringResource(R.string.delete),
            message = stringResource(R.string.delete_question),
            onDismiss = onDismiss,
            primaryAction = destructiveDialogAction(
                stringResource(R.string.delete_confirm),
                { onDelete(dialog.item) }
            ),
            secondaryAction = DialogAction.LabeledDialogAction(
                stringResource(R.string.cancel),
                null,
                onDismiss
            ),
        )
        is DialogState.OnRide -> AlertDialog(
            title = stringResource(id = R.string.general_error),
            message = stringResource(id = R.string.payment_error_generic),
            onDismiss = onDismiss,
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(id = R.string.ok),
                action = onDismiss
            )
        )
        is DialogState.UnableToDelete -> AlertDialog(
            title = stringResource(id = R.string.payment_error_forbidden_title),
            message = stringResource(id = R.string.payment_error_forbidden_body),
            onDismiss = onDismiss,
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(id = R.string.ok),
                action = onDismiss
            )
        )
        is DialogState.None -> Unit
    }
}

/**
 * Collects one-off navigation events for as long as this composable stays in composition. Because
 * it is keyed on Unit, collection starts once and is cancelled on leaving. The collector keeps the
 * callbacks given at first composition.
 */
@Composable
internal fun EditPaymentsNavigation(
    viewModel: EditPaymentsViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToAddPayment: () -> Unit,
) {
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect(
            NavigationEventCollector(
                onNavigateBack = onNavigateBack,
                onNavigateToAddPayment = onNavigateToAddPayment,
            )
        )
    }
}

@Composable
internal fun EditPaymentsScreen(
    viewModel: EditPaymentsViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToAddPayment: () -> Unit,
) {
    val context = LocalContext.current
    // Keeps the window secure while this screen is shown.
    DisposableEffect(Unit) {
        // The context is cast, not unwrapped. When it is not itself an Activity, there is no
        // window, so the flag is skipped and disposal does nothing.
        val window = (context as? Activity)?.window
        if (window == null) {
            EmptyDisposableEffectResult()
        } else {
            // The flag is added on entering composition, and the returned result clears it on
            // disposal, so leaving the screen restores normal window capture.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            SecureFlagDisposableEffectResult(window)
        }
    }
    // Navigation collection starts regardless of which UI state is currently shown, so events
    // arrive even during loading or error.
    EditPaymentsNavigation(
        viewModel = viewModel,
        onNavigateBack = onNavigateBack,
        onNavigateToAddPayment = onNavigateToAddPayment,
    )
    // Loading is shown until the flow emits its first state.
    val uiState by viewModel.uiStateFlow.collectAsState(UiState.Loading)

    when (val state = uiState) {
        UiState.Loading -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingSpinner()
        }
        is UiState.Error -> showRetryError(
            error = state.cause,
            onRetryClicked = state.onRetry
        )

        is UiState.Content -> {
            EditPaymentsScaffold(
                state = state,
                onNavigateBack = onNavigateBack,
                onAddPaymentMethod = viewModel::onAddPaymentMethodClicked,
                onSetDefault = viewModel::onSetDefaultPaymentMethodClick,
                onDelete = viewModel::onDeletePaymentMethodClick,
            )
            // The dialog is composed after the scaffold inside the Content branch. It draws above
            // the list and exists only while content is shown.
            PaymentDialog(
                dialog = state.dialog,
                onDismiss = viewModel::dismissDialog,
                onDelete = viewModel::onDeletePaymentMethodConfirmed,
            )
        }
    }
}

/**
 * Tapping anywhere on the row reports the item as the new default. The delete icon is a separate,
 * smaller click target.
 */
@Composable
private fun PaymentMethodRow(
    item: PaymentMethodItem,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.surface.color)
            .clickable(onClick = onClick)
            .padding(
                horizontal = AppTheme.dimensions.spacing.large,
                vertical = AppTheme.dimensions.spacing.xLarge
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unspecified tint keeps the drawable's own colours instead of recolouring the icon.
        Icon(
            painter = painterResource(item.paymentMethodIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
        // weight(1f) gives the text column the leftover width, which pushes the selection
        // indicator and delete button to the end. Long titles and hints are cut to one line with
        // an ellipsis.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = AppTheme.dimensions.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.xxSmall)
        ) {
            Text(
                text = item.title,
                color = AppTheme.colors.text.primary.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body
            )
            // When the hint is null, the line is omitted and only the title remains.
            item.hint?.let {
                Text(
                    text = it,
                    color = AppTheme.colors.text.secondary.subtle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.caption
                )
            }
        }
        // The indicator appears only when the item asks for it, and its first argument follows
        // isDefault.
        if (item.shouldShowCheckbox) {
            SelectionIndicator(item.isDefault, true, null)
        }
        // Only deletable items get the delete button, placed after a 20dp gap.
        if (item.deletable) {
            Spacer(modifier = Modifier.width(20.dp))
            IconButton(onClick = onDelete, modifier = Modifier.size(25.dp)) {
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = stringResource(id = R.string.delete)
                )
            }
        }
    }
}

/**
 * Draws an optional header, then a divider before the first row and after every row, so three
 * items yield four dividers. An empty list leaves only the header and one divider.
 */
@Composable
private fun PaymentMethodList(
    title: String?,
    items: List<PaymentMethodItem>,
    onSetDefault: (PaymentMethodItem) -> Unit,
    onDelete: (PaymentMethodItem) -> Unit
    ) {
    Column {
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = AppTheme.dimensions.spacing.large,
                    bottom = AppTheme.dimensions.spacing.xSmall
                ),
                color = AppTheme.colors.text.primary.color,
                style = AppTheme.typography.title
            )
        }

        HorizontalDivider(color = AppTheme.colors.border.divider.default.color)
        items.forEach { item ->
            PaymentMethodRow(
                item = item,
                onClick = {onSetDefault(item)},
                onDelete = { onDelete(item)}
            )
            HorizontalDivider(color = AppTheme.colors.border.divider.default.color)
        }
    }
}

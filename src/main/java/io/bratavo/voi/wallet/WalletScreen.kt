/*
 * Renders the wallet screen in Jetpack Compose from one WalletViewModel.State snapshot, sending
 * user actions back as view model calls. WalletScreen collects the view model's state flow, tracks
 * the screen opening and refreshes data once, and starts a coroutine that turns one-off view model
 * events into the navigation and toast callbacks. If state.error is set, a retry view replaces the
 * content. Otherwise a collapsing top bar holds an optional embedded document, two action cards,
 * the voucher section and the redeem-code section, and a loading overlay is drawn over them. The
 * redeem-code bottom sheet and the error dialog are driven by fields in the same state, and every
 * section uses WalletCard for its bordered rounded surface.
 */
package io.bratavo.voi.wallet

import analytics.EventTracker
import analytics.WalletScreenOpened
import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import app.ui.button.Button
import app.ui.button.ButtonStyle
import wallet2.CreditExpiryRow
import app.compose.screens.AlertDialogPrimaryAction
import app.ui.error.showRetryError
import os.PrimerTextField
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import loading.LoadingIndicator
import app.oyster.embed.OysterEmbed
import app.navigation2.WalletPass
import app.ui.theme3.LocalReefColors
import app.ui.theme3.LocalReefSpacing
import app.ui.theme3.LocalReefTypography
import app.ui4.CollapsingTopBar
import voucher.VoucherFeatureAvailability

/**
 * One line of the credit card, with the amount at the start and the expiry pushed to the far edge
 * by SpaceBetween. It adds only vertical padding, so its horizontal inset comes from the padding
 * RedeemCodeSection passes to WalletCard.
 */
@Composable
fun WalletInfoRow(row: CreditExpiryRow) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LocalReefSpacing.current.flex.xs),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = row.amount,
            color = LocalReefColors.current.content.heading.primary,
            style = LocalReefTypography.current.titleSm
        )
        Text(
            text = row.expiry,
            color = LocalReefColors.current.content.body.secondary,
            style = LocalReefTypography.current.bodyMd
        )
    }
}

/**
 * Shows a heading and a card with the optional credit value, any expiry rows, a centred note and a
 * full-width tappable footer that calls onClick. WalletScreen passes
 * ViewModelVoucherInfoRef(viewModel) as that onClick.
 */
@Composable
fun RedeemCodeSection(state: WalletViewModel.State, onClick: () -> Unit) {
    Column {
        Text(
            text = stringResource(2132022139),
            modifier = Modifier.padding(bottom = LocalReefSpacing.current.flex.md),
            color = LocalReefColors.current.content.heading.primary,
            style = LocalReefTypography.current.h3
        )
        // WalletCard applies this modifier after its border and background, so the padding insets
        // the content inside the card and does not shrink the card.
        WalletCard(
            modifier = Modifier.padding(horizontal = LocalReefSpacing.current.flex.md)
        ) {
            // A null creditValue leaves out the value line completely, so the card then starts
            // with the expiry rows or the note.
            state.creditValue?.let { value ->
                Text(
                    text = value,
                    modifier = Modifier.padding(top = LocalReefSpacing.current.flex.md),
                    color = LocalReefColors.current.content.heading.primary,
                    style = LocalReefTypography.current.h3
                )
            }
            // The spacer is added only when there are rows, so an empty list leaves no extra gap
            // above the note.
            if (state.creditExpiryRows.isNotEmpty()) {
                Spacer(modifier = Modifier.height(LocalReefSpacing.current.flex.md))
                state.creditExpiryRows.forEach { row ->
                    WalletInfoRow(row = row)
                }
            }
            Text(
                text = stringResource(2132017796),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = LocalReefSpacing.current.flex.md),
                color = LocalReefColors.current.content.body.secondary,
                style = LocalReefTypography.current.bodyMd,
                textAlign = TextAlign.Center
            )
            HorizontalDivider(color = LocalReefColors.current.fill.neutral.subtle.enabled)
            // clickable comes before padding, so the whole padded full-width strip under the
            // divider is the tap target, not just the label.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(vertical = LocalReefSpacing.current.flex.xl),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(2132017795),
                    color = LocalReefColors.current.content.body.primary,
                    style = LocalReefTypography.current.buttonLg
                )
            }
        }
    }
}

/**
 * Modal sheet for typing a code. The field shows redeemCodeViewState.redeemCode and sends each
 * edit to onRedeemCodeChanged, and the code is submitted with the submit button or the keyboard's
 * Done action. WalletScreen composes the sheet only while shouldShowRedeemVoucherView is true. A
 * swipe-down, a scrim tap and the outlined button all call hideKeyboard, so the sheet closes only
 * when the view model clears that flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RedeemCodeBottomSheet(
    state: WalletViewModel.State,
    viewModel: WalletViewModel
) {
    // remember keeps the same FocusRequester across recompositions, so it stays attached to the
    // text field.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once each time the sheet enters composition. This
    // brings up the keyboard without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    ModalBottomSheet(
        onDismissRequest = viewModel::hideKeyboard,
        containerColor = LocalReefColors.current.surface.base.enabled,
        contentColor = LocalReefColors.current.content.body.primary
    ) {
        // imePadding lifts the field and buttons above the keyboard. It works together with the
        // adjust-resize mode that WalletScreen sets on the window.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalReefSpacing.current.flex.lg)
                .padding(bottom = LocalReefSpacing.current.flex.lg)
                .imePadding(),
        ) {
            // errorMessage is shown only while shouldShowRedeemCodeError is true. Otherwise
            // supportingText is null even if a message is stored. Clearing sends an empty string
            // through onRedeemCodeChanged, the same path as typing.
            PrimerTextField(
                value = state.redeemCodeViewState.redeemCode,
                onValueChange = viewModel::onRedeemCodeChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                label = stringResource(2132021078),
                supportingText = if (state.redeemCodeViewState.shouldShowRedeemCodeError) state.redeemCodeViewState.errorMessage else null,
                isError = state.redeemCodeViewState.shouldShowRedeemCodeError,
                onClear = { viewModel.onRedeemCodeChanged("") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.onSubmitRedeemCodeClicked() })
            )
            Spacer(modifier = Modifier.height(LocalReefSpacing.current.flex.sm))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LocalReefSpacing.current.flex.xs)
            ) {
                // Both buttons use weight 1f, so they share the row equally, with an xs gap
                // between them.
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = viewModel::hideKeyboard,
                    text = stringResource(2132017455),
                    style = ButtonStyle.OUTLINED
                )
                // Enabled only when the code has at least one non-whitespace character. For
                // example, "  " keeps the button disabled while "A1" enables it.
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = viewModel::onSubmitRedeemCodeClicked,
                    text = stringResource(2132021071),
                    enabled = state.redeemCodeViewState.redeemCode.isNotBlank(),
                    style = ButtonStyle.CONTRAST
                )
            }
        }
    }
}

/**
 * Shows one WalletPass as an optional icon, a title, an optional subtitle and a trailing chevron.
 * The title is name, falling back to title. The subtitle is info, falling back to
 * expirationMessage. For example, with name null and title "X" the row shows "X", and when info
 * and expirationMessage are both null there is neither a subtitle nor its spacer.
 */
@Composable
fun WalletOptionRow(item: WalletPass) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = LocalReefSpacing.current.flex.lg,
                    vertical = LocalReefSpacing.current.flex.lg
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is drawn with Color.Unspecified, so the drawable keeps its own colours. The
            // spacer is inside the let, so a pass without an icon gets no leading gap.
            item.drawableRes?.let { icon ->
                Icon(
                    painterResource(icon),
                    null,
                    modifier = Modifier.size(LocalReefSpacing.current.fixed.xxl),
                    tint = Color.Unspecified,
                )
                Spacer(modifier = Modifier.width(LocalReefSpacing.current.flex.lg))
            }
            // weight(1f) gives the text column all remaining width, which keeps the chevron at the
            // end of the row.
            Column(modifier = Modifier.weight(1f)) {
                (item.name ?: item.title).let { title ->
                    Text(
                        text = title,
                        color = LocalReefColors.current.content.heading.primary,
                        style = LocalReefTypography.current.titleSm
                    )
                }
                (item.info ?: item.expirationMessage)?.let { subtitle ->
                    Spacer(modifier = Modifier.height(LocalReefSpacing.current.flex.xxs))
                    Text(
                        text = subtitle,
                        color = LocalReefColors.current.content.body.secondary,
                        style = LocalReefTypography.current.bodySm
                    )
                }
            }
            Icon(
                painterResource(id = R.drawable.ic_chevron_right_24),
                null,
                tint = LocalReefColors.current.content.icon.primary
            )
        }
    }

/**
 * Draws one voucher card styled by its theme. Active gets the brand fill, inverted text and no
 * border, while Available and Unavailable are transparent with a 1dp border. Clickability, the
 * trailing icon column and the dimming overlay depend on offer.isUnavailable and not on the theme,
 * so a voucher's theme and flag are read separately.
 */
@Composable
fun OfferRow(offer: WalletViewModel.VoucherUiModel, onClick: () -> Unit) {
    val theme = offer.theme
    // Each `when` lists all three themes with no else branch, so adding a theme will not compile
    // until every colour mapping handles it.
    val backgroundColor = when (theme) {
        WalletViewModel.VoucherTheme.VoucherThemeActive -> LocalReefColors.current.fill.brand.medium.enabled
        WalletViewModel.VoucherTheme.VoucherThemeAvailable,
        WalletViewModel.VoucherTheme.VoucherThemeUnavailable -> Color.Transparent
    }
    val titleColor = when (theme) {
        WalletViewModel.VoucherTheme.VoucherThemeActive -> LocalReefColors.current.content.heading.inverted
        WalletViewModel.VoucherTheme.VoucherThemeAvailable,
        WalletViewModel.VoucherTheme.VoucherThemeUnavailable -> LocalReefColors.current.content.heading.secondary
    }
    val descriptionColor = when (theme) {
        WalletViewModel.VoucherTheme.VoucherThemeActive -> LocalReefColors.current.content.heading.inverted
        WalletViewModel.VoucherTheme.VoucherThemeAvailable,
        WalletViewModel.VoucherTheme.VoucherThemeUnavailable -> LocalReefColors.current.content.heading.primary
    }
    val detailColor = when (theme) {
        // For Active, the detail text uses the inverted heading colour at half alpha so it sits
        // behind the title on the brand fill.
        WalletViewModel.VoucherTheme.VoucherThemeActive -> LocalReefColors.current.content.heading.inverted.copy(alpha = 0.5f)
        WalletViewModel.VoucherTheme.VoucherThemeAvailable,
        WalletViewModel.VoucherTheme.VoucherThemeUnavailable -> LocalReefColors.current.content.body.secondary
    }
    val shape = RoundedCornerShape(LocalReefSpacing.current.fixed.md)
    // clip comes before background and clickable, so the fill and the click ripple follow the
    // rounded shape. The border is only added for non-active themes, and the click handler only
    // when the voucher is not unavailable.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(backgroundColor, shape)
            .then(
                if (theme != WalletViewModel.VoucherTheme.VoucherThemeActive) {
                    Modifier.border(1.dp, LocalReefColors.current.fill.neutral.subtle.enabled, shape)
                } else {
                    Modifier
                }
            )
            .then(if (!offer.isUnavailable) Modifier.clickable(onClick = onClick) else Modifier)
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = LocalReefSpacing.current.flex.lg,
                vertical = LocalReefSpacing.current.flex.lg
            )
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = offer.title,
                    color = titleColor,
                    style = LocalReefTypography.current.h3
                )
                Text(
                    text = offer.description,
                    color = descriptionColor,
                    style = LocalReefTypography.current.bodyLg
                )
                Text(
                    text = offer.expiryOrUsedDate,
                    color = detailColor,
                    style = LocalReefTypography.current.bodyMd
                )
            }
            if (!offer.isUnavailable) {
                Column(horizontalAlignment = Alignment.End) {
                    // The icon resource is chosen by isActive, and Color.Unspecified keeps the
                    // drawable's own colours.
                    Icon(
                        painterResource(if (offer.isActive) 2131231310 else 2131231675),
                        null,
                        tint = Color.Unspecified
                    )
                    // The usage status line appears only when usageStatus is non-null, and it uses
                    // the same colour as the expiry line.
                    offer.usageStatus?.let { status ->
                        Text(
                            text = status,
                            color = detailColor,
                            style = LocalReefTypography.current.bodyMd
                        )
                    }
                }
            }
        }
        // Dims vouchers that can no longer be used
        if (offer.isUnavailable) {
            // matchParentSize takes the Box's size after the Row is measured, so the overlay
            // covers the whole card without changing its size. Because it is drawn after the Row,
            // it sits on top of the content.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(LocalReefColors.current.content.heading.inverted.copy(alpha = 0.5f))
            )
        }
    }
}


/**
 * Shows a heading, a subtitle and a card with either the voucher list or an empty-state line, then
 * an optional disclaimer and a footer action. The footer is live only when
 * voucherFeatureAvailability is AVAILABLE.
 */
@Composable
fun PaymentsSection(
    state: WalletViewModel.State,
    viewModel: WalletViewModel
) {
    Column {
        Text(
            text = stringResource(2132022300),
            modifier = Modifier.padding(bottom = LocalReefSpacing.current.flex.xs),
            color = LocalReefColors.current.content.heading.primary,
            style = LocalReefTypography.current.h3
        )
        Text(
            text = stringResource(2132022278),
            modifier = Modifier.padding(bottom = LocalReefSpacing.current.flex.md),
            color = LocalReefColors.current.content.body.secondary,
            style = LocalReefTypography.current.bodyLg
        )
        WalletCard(
            modifier = Modifier.padding(horizontal = LocalReefSpacing.current.flex.lg)
        ) {
            // Every voucher, including the first, has a spacer above it. A tap calls openVoucher
            // with that voucher, but OfferRow ignores taps on unavailable vouchers.
            if (state.vouchersList.isNotEmpty()) {
                state.vouchersList.forEach { voucher ->
                    Spacer(modifier = Modifier.height(LocalReefSpacing.current.flex.lg))
                    OfferRow(
                        offer = voucher,
                        onClick = { viewModel.openVoucher(voucher) }
                    )
                }
            } else {
                Text(
                    text = stringResource(2132018940),
                    modifier = Modifier.padding(
                        top = LocalReefSpacing.current.flex.lg,
                        bottom = LocalReefSpacing.current.flex.md
                    ),
                    color = LocalReefColors.current.content.heading.primary,
                    style = LocalReefTypography.current.titleSm
                )
            }
            val availability = state.voucherFeatureAvailability
            // && binds tighter than ||, so the disclaimer is chosen either for AVAILABLE with at
            // least one voucher, or for either DISABLED_BY_ value whatever the list holds. For
            // example, AVAILABLE with an empty list gives null, while a DISABLED_BY_ value with an
            // empty list gives voucherDisclaimerText. Any other availability gives null.
            val info = if (
                availability == VoucherFeatureAvailability.AVAILABLE && state.vouchersList.isNotEmpty() ||
                availability == VoucherFeatureAvailability.DISABLED_BY_VOI_PASS ||
                availability == VoucherFeatureAvailability.DISABLED_BY_VOI_FOR_BUSINESS
            ) {
                state.voucherDisclaimerText
            } else {
                null
            }
            // voucherDisclaimerText may itself be null, and in that case no text is drawn even
            // when the condition above matched.
            if (info != null) {
                Text(
                    text = info,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = LocalReefSpacing.current.flex.md),
                    color = LocalReefColors.current.content.body.secondary,
                    style = LocalReefTypography.current.bodyMd,
                    textAlign = TextAlign.Center
                )
            }
            HorizontalDivider(color = LocalReefColors.current.fill.neutral.subtle.enabled)
            // The footer gets a click handler only for AVAILABLE, and the label below switches to
            // the disabled colour otherwise. Both checks must change together. A tap calls
            // onVoucherFeatureClicked with null.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (availability == VoucherFeatureAvailability.AVAILABLE) {
                            Modifier.clickable(onClick = { viewModel.onVoucherFeatureClicked(null) })
                        } else {
                            Modifier
                        }
                    )
                    .padding(vertical = LocalReefSpacing.current.flex.xl),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(2132021090),
                    color = if (availability == VoucherFeatureAvailability.AVAILABLE) {
                        LocalReefColors.current.content.body.primary
                    } else {
                        LocalReefColors.current.content.disabled
                    },
                    style = LocalReefTypography.current.buttonLg
                )
            }
        }
    }
}

/**
 * Shared section container: full width, clipped to a rounded shape, with a 1dp border and the base
 * surface colour. The caller's modifier is applied last, so caller padding insets the content
 * inside the border, and a caller's clickable covers the whole clipped card.
 */
@Composable
fun WalletCard(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    val shape = RoundedCornerShape(LocalReefSpacing.current.fixed.md)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .border(1.dp, LocalReefColors.current.fill.neutral.subtle.enabled, shape)
            .background(LocalReefColors.current.surface.base.enabled, shape)
            .then(modifier),
    ) {
        content()
    }
}

/**
 * Shows an alert only for Dialog.ShowError, and both the primary button and outside dismissal call
 * onDismiss. NoDialog and null draw nothing.
 */
@Composable
fun WalletDialogs(
    state: WalletViewModel.State,
    onAddPaymentMethod: () -> Unit,
    onDismiss: () -> Unit
) {
    // Binding state.dialog to a val lets the ShowError branch smart-cast and read title and
    // message.
    when (val dialog = state.dialog) {
        is WalletViewModel.Dialog.ShowError -> {
            AlertDialog(
                onDismiss = onDismiss,
                title = dialog.title,
                message = dialog.message,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(2132019021),
                    action = onDismiss
                )
            )
        }
        WalletViewModel.Dialog.NoDialog, null -> Unit
    }
}

/**
 * Screen entry point that wires the view model to the callbacks it receives. All data comes from
 * the collected state, and user actions go back to the view model. Navigation happens only through
 * the callbacks handed to WalletEffectsCoroutine.
 */
@Composable
fun WalletScreen(
    viewModel: WalletViewModel,
    eventTracker: EventTracker,
    onCloseScreen: (Boolean) -> Unit,
    onNavigateBack: () -> Unit,
    onOpenPaymentMethods: () -> Unit,
    onShowRedeemCodeInput: () -> Unit,
    onShowVoucherInfo: () -> Unit,
    onShowToast: (String, String) -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, so this runs once per entry into composition. It saves the window's
    // soft-input mode, switches to adjust-resize while the screen is shown, and restores the saved
    // mode on dispose. When the context is not an Activity, the window is null and the mode is
    // left unchanged.
    DisposableEffect(Unit) {
        val window = (context as? Activity)?.window
        val previousMode = window?.attributes?.softInputMode
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        onDispose {
            if (previousMode != null) {
                window.setSoftInputMode(previousMode)
            }
        }
    }
    // System back is routed to onBackPressed, the same call the top bar's back icon makes, so both
    // paths behave alike.
    BackHandler(onBack = { viewModel.onBackPressed() })
    // getState() supplies the initial value, so the first frame draws the current state before the
    // flow emits.
    val state by viewModel.stateFlow.collectAsState(viewModel.getState())
    val controller = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so the open event and the refresh run once per entry into composition and not
    // on every recomposition. The event goes through viewModel.eventTracker, while the
    // eventTracker parameter is passed only to OysterEmbed.
    LaunchedEffect(Unit) {
        viewModel.eventTracker.track(WalletScreenOpened())
        viewModel.onRefreshData()
    }
    // Forwards one-off view model events to navigation and UI callbacks
    LaunchedEffect(Unit) {
        // Runs for as long as the screen stays composed and is cancelled when it leaves. The
        // keyboard controller is passed along with the callbacks.
        WalletEffectsCoroutine(
            viewModel,
            onNavigateBack,
            onOpenPaymentMethods,
            onShowRedeemCodeInput,
            onShowVoucherInfo,
            onCloseScreen,
            onShowToast,
            controller,
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalReefColors.current.surface.base.enabled)
    ) {
        // An error replaces all content with a retry view wired to onRefreshData. The loading
        // overlay below is still drawn over it if isLoading is true.
        if (state.error != null) {
            showRetryError(
                modifier = Modifier.fillMaxSize(),
                error = state.error!!,
                onRetryClicked = viewModel::onRefreshData
            )
        } else {
            CollapsingTopBar(
                modifier = Modifier.fillMaxSize(),
                navigationIcon = painterResource(2131232606),
                onBack = viewModel::onBackPressed,
                title = stringResource(2132021366),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalReefSpacing.current.flex.lg)
                        .padding(
                            top = LocalReefSpacing.current.flex.xl,
                            bottom = LocalReefSpacing.current.flex.xxl
                        ),
                    verticalArrangement = Arrangement.spacedBy(LocalReefSpacing.current.flex.xxl)
                ) {
                    // The embed is composed only when paygMethodDocument is non-null. The lg
                    // padding is read here because the layout lambda below runs outside
                    // composition, where LocalReefSpacing cannot be read.
                    state.paygMethodDocument?.let { oysterContent ->
                        val horizontalPadding = LocalReefSpacing.current.flex.lg
                        OysterEmbed(
                            // Lets the embedded content span the column's horizontal padding
                            Modifier.layout { measurable, constraints ->
                                val extraWidth = (horizontalPadding * 2).roundToPx()
                                // The maximum width grows by the padding on both sides. For
                                // example, lg of 16dp at density 2 gives extraWidth 64px, so a
                                // 328px maximum becomes 392px. The layout reports the widened
                                // width, and the content is placed at its origin.
                                val placeable = measurable.measure(
                                    constraints.copy(maxWidth = constraints.maxWidth + extraWidth)
                                )
                                layout(placeable.width, placeable.height) {
                                    placeable.place(0, 0)
                                }
                            },
                            oysterContent,
                            eventTracker,
                            ViewModelEventRef(viewModel)
                        )
                    }
                    // Default payment method card. When defaultPaymentMethodDetails is null, the
                    // card shows the subtitle string as centred action text instead of a pass row.
                    WalletActionCard(
                        title = stringResource(2132022288),
                        item = state.defaultPaymentMethodDetails,
                        subtitle = stringResource(2132017271),
                        onClick = ViewModelPrimaryActionRef(viewModel)
                    )
                    // Passing solvaRenStatusTitle as extra adds a header line and a divider above
                    // the pass row, but only when it is non-null.
                    WalletActionCard(
                        title = stringResource(2132022145),
                        item = state.solvaRenDetails,
                        subtitle = stringResource(2132018177),
                        // This view model sends no event for the pass card.
                        onClick = {},
                        extra = state.solvaRenStatusTitle
                    )
                    PaymentsSection(state, viewModel)
                    RedeemCodeSection(state, ViewModelVoucherInfoRef(viewModel))
                }
            }
        }
        // Declared after the content in the same Box, so when isLoading is true it covers the
        // content or the error view with an opaque surface.
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalReefColors.current.surface.base.enabled),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }
    }

    // The sheet exists only while this flag is true, so removing it from composition is what
    // closes it.
    if (state.shouldShowRedeemVoucherView) {
        RedeemCodeBottomSheet(state, viewModel)
    }

    // Dismissing the dialog calls dismissDialog. Nothing is drawn here while state.dialog is
    // NoDialog or null.
    WalletDialogs(
        state = state,
        onAddPaymentMethod = onOpenPaymentMethods,
        onDismiss = viewModel::dismissDialog
    )
}

/**
 * Shows a heading over a card that is clickable as a whole, because the clickable is passed as
 * WalletCard's modifier. The card holds an optional header from extra with a divider, then either
 * the pass row for item or, when item is null, the subtitle centred as action text.
 */
@Composable
fun WalletActionCard(
    title: String,
    item: WalletPass?,
    subtitle : String,
    onClick: () -> Unit,
    extra: String? = null
) {
        Column {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = LocalReefSpacing.current.flex.md),
                color = LocalReefColors.current.content.heading.primary,
                style = LocalReefTypography.current.h3
            )
            WalletCard(
                modifier = Modifier.clickable(onClick = onClick)
            ) {
                // Both the header and its divider are inside this let, so a null extra leaves the
                // card starting directly with the row or the subtitle.
                extra?.let {
                    Text(
                        text = extra,
                        modifier = Modifier.padding(
                            start = LocalReefSpacing.current.flex.lg,
                            top = LocalReefSpacing.current.flex.lg,
                            end = LocalReefSpacing.current.flex.lg,
                            bottom = LocalReefSpacing.current.flex.md
                        ),
                        color = LocalReefColors.current.content.heading.primary,
                        style = LocalReefTypography.current.titleSm
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = LocalReefSpacing.current.flex.lg),
                        color = LocalReefColors.current.fill.neutral.subtle.enabled
                    )
                }
                if (item != null) {
                    WalletOptionRow(
                        item = item
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = LocalReefSpacing.current.flex.xl),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = subtitle,
                            color = LocalReefColors.current.content.body.primary,
                            style = LocalReefTypography.current.buttonLg
                        )
                    }
                }
            }
        }
}

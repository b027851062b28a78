/*
 * Draws the subscription list screen by switching on the view state: an embedded payment document,
 * a loading animation, the loaded layout followed by its menu, or a retry error. Callbacks are
 * held as constructor fields and passed down. The primary action is withheld while isBusy. The
 * payment callback is wrapped in a remembered lambda.
 */
package io.bratavo.voi.subscription.ui.list

import welbeto.WelbeToAction
import app.oyster.embed.OysterEmbedView
import app.ui.tooltip.LottieLoader
import welbeto.WelbeToMenuLayoutModel
import analytics.EventTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.error.showRetryError
import app.payment.button.EmbedAction

internal class SolvaRenListContent(
    private val state: SolvaRenListLayoutViewModel.ViewState,
    private val isBusy: Boolean,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onPromoCodeChange: (String?) -> Unit,
    private val onTermsClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onPlanSelected: (WelbeToMenuLayoutModel) -> Unit,
    private val onCancelClick: () -> Unit,
    private val onOfferSelected: (WelbeToAction) -> Unit,
    private val onManageClick: () -> Unit,
    private val sheetState: EventTracker,
    private val onPaymentResult: (EmbedAction?) -> Unit
) {


    @Composable
    operator fun invoke() {
        // Each branch reads its own subtype's data (document, layout and menu, reason) from this
        // narrowed local.
        when (val state = state) {
            is SolvaRenListLayoutViewModel.ViewState.OysterLoaded -> {
                // Keyed on onPaymentResult, the same lambda instance survives recompositions until
                // that callback changes, giving OysterEmbedView a stable onAction.
                val onSubmit = remember(onPaymentResult) {
                    { action: EmbedAction? -> onPaymentResult(action) }
                }
                OysterEmbedView(
                    document = state.document,
                    eventTracker = sheetState,
                    onAction = onSubmit
                )
            }

            SolvaRenListLayoutViewModel.ViewState.Loading -> {
                LottieLoader()
            }

            is SolvaRenListLayoutViewModel.ViewState.Loaded -> {
                // The layout is emitted before the menu content, with a null modifier;
                // onTermsClick fills the onStartITPass slot.
                ListItemContent(
                    modifier = null,
                    layoutModel = state.layout,
                    // The primary action is disabled while busy.
                    onPrimaryAction = if (!isBusy) onPrimaryAction else null,
                    onSecondaryAction = onSecondaryAction,
                    onPromoCodeChange = onPromoCodeChange,
                    onStartITPass = onTermsClick,
                    onRestorePassClick = onRestoreClick,
                    onDismiss = onDismiss,
                    onPlanSelected = onPlanSelected
                )
                ListStateContent(
                    state = state.menu,
                    onCancelClick = onCancelClick,
                    onOfferSelected = onOfferSelected
                )
            }

            is SolvaRenListLayoutViewModel.ViewState.Error -> {
                // Retrying from the error view calls onManageClick.
                showRetryError(
                    error = state.reason,
                    onRetryClicked = onManageClick
                )
            }
        }
    }
}

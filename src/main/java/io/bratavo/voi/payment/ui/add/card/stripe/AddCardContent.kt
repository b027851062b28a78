/*
 * Renders the add-card screen body for one UiState, choosing the Form, Info or ErrorState layout
 * and sending user actions back to AddStripeCardViewModel. The form uses the profile name as its
 * title and a header built around a localized default card name. Its back and input-change
 * callbacks call view-model methods that update the state the caller passes back in as
 * targetState.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import io.bratavo.voi.R
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.UiState
import androidx.compose.ui.res.stringResource
import app.payment.card.LabeledCard

/**
 * Holds no state of its own; the callbacks and form strings come from the given view model.
 */
class AddCardContent(
    private val viewModel: AddStripeCardViewModel
) {

    @Composable
    operator fun invoke(
        target: AnimatedContentScope,
        targetState: UiState
    ) {
        when (targetState) {
            is UiState.Form -> {
                // The default card name is read first so it can fill the placeholder in the form
                // header string.
                val defaultName = viewModel.strings.getFormattedString(
                    R.string.payment_addPayment_reviewCard_defaultCardName
                )
                // The title is the profile name, which stays null until CardDetailsCollector
                // copies a name into Form.
                ShowInfoContent(
                    title = targetState.name,
                    message = viewModel.strings.getFormattedString(
                        R.string.payment_addPayment_cardForm_header,
                        defaultName
                    ),
                    onBack = viewModel::onShowEditNameView,
                    onCardInputChanged = viewModel::onCardFormValidityChanged,
                )
            }

            is UiState.Info -> {
                // Info shows only the localized label of its step, with a divider and no button.
                LabeledCard(
                    title = stringResource(targetState.step.textRes),
                    showDivider = true
                )
            }

            is UiState.ErrorState -> {
                LabeledCard(
                    title = targetState.title,
                    showDivider = false,
                    body = targetState.message,
                    buttonLabel = targetState.buttonLabel,
                    onButtonClick = if (targetState.action == null) {
                        null
                    } else {
                        viewModel::onErrorActionClicked
                    }
                )
            }
        }
    }
}

package io.bratavo.voi.payment.ui.add.card.stripe

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import io.bratavo.voi.R
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.UiState
import status.LabeledCard
import text.resolveText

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
                // The default card name is filled into the form header.
                val defaultName = viewModel.strings.getFormattedString(
                    R.string.payment_addPayment_reviewCard_defaultCardName
                )
                ShowInfoContent(
                    cardName = targetState.name,
                    title = viewModel.strings.getFormattedString(
                        R.string.payment_addPayment_cardForm_header,
                        defaultName
                    ),
                    onEditNameClicked = viewModel::onShowEditNameView,
                    onValidityChanged = viewModel::onCardFormValidityChanged,
                )
            }

            is UiState.Info -> {
                // Info always shows a loading indicator alongside its text.
                LabeledCard(
                    imageText = resolveText(targetState.content.text()),
                    showLoading = true
                )
            }

            is UiState.ErrorState -> {
                LabeledCard(
                    imageText = null,
                    showLoading = false,
                    title = targetState.title,
                    message = targetState.message,
                    buttonLabel = targetState.buttonLabel,
                    buttonAction = if (targetState.action == null) {
                        null
                    } else {
                        viewModel::onErrorActionClicked
                    }
                )
            }
        }
    }
}

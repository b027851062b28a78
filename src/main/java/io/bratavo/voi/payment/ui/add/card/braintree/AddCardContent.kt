/*
 * Renders one branch per CardState: the card entry form, a progress card labeled with the current
 * step, or an error card with an optional button. The form and error callbacks write back into
 * viewModel.uiState or launch the view model's coroutines, and the animated container then shows
 * the branch for the new state. The ReturnToForm error action builds a new FormState, which brings
 * the user back to the form.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.payment.card.LabeledCard
import io.bratavo.voi.R
import payment.CardDetails
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.CardState
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.ErrorAction
import io.bratavo.voi.payment.ui.add.card.stripe.ShowInfoContent
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch

/**
 * Content shown for each card state inside the animated container.
 */
@Suppress("FunctionNaming")
internal class AddCardContent(
    val viewModel: AddBraintreeCardViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        target: CardState,
    ) {
        when (target) {
            is CardState.FormState -> {
                // The fill-in prompt is formatted first and then passed as the argument of the
                // cardholder warning, so the form message contains both texts.
                val subheading = viewModel.resourceProvider.getFormattedString(R.string.fill_in_card_details)
                val cardholderText =
                    viewModel.resourceProvider.getFormattedString(
                        R.string.add_card_toplevel_warning_requires_cardholder_name,
                        subheading,
                    )
                // Keying remember on viewModel keeps the same lambda instance across
                // recompositions; a new one is built only when a different view model is passed.
                val onEditClicked: () -> Unit =
                    remember<() -> Unit>(viewModel) {
                        {
                            viewModel.launch { OnShowEditNameViewCoroutine(viewModel)() }
                        }
                    }
                // Details are stored only when valid, so cardDetails keeps the last valid input: a
                // valid entry followed by an edit that makes it invalid leaves the earlier details
                // in cardDetails while isValid becomes false.
                val onStateChange =
                    remember(viewModel) {
                        { isValid: Boolean, details: CardDetails ->
                            if (isValid) {
                                viewModel.cardDetails = details
                            }
                            val currentState = viewModel.uiState.value
                            // The update is skipped once the state has moved on, for example to
                            // ProgressState, so a late input callback cannot turn the progress
                            // screen back into a form.
                            if (currentState is CardState.FormState) {
                                viewModel.uiState.value = currentState.copy(isValid = isValid)
                            }
                        }
                    }
                // The Stripe version's form content (this version names it MessageDialogContent).
                ShowInfoContent(
                    title = target.name,
                    message = cardholderText,
                    onBack = onEditClicked,
                    onCardInputChanged = onStateChange,
                )
            }

            is CardState.ProgressState -> {
                // The progress card is titled from the step's string resource and has no button.
                LabeledCard(
                    title = stringResource(target.step.textRes),
                    showDivider = true,
                )
            }

            is CardState.ErrorState -> {
                // Null when the error carries no action, so LabeledCard gets no click handler.
                val onErrorTapped: (() -> Unit)? =
                    target.errorAction?.let {
                        remember<() -> Unit>(viewModel) {
                            {
                                // The action is read from uiState at tap time rather than from
                                // target, because the remembered lambda is keyed only on viewModel
                                // and would otherwise keep the first error's action. If the state
                                // is no longer an ErrorState, the null branch does nothing.
                                when ((viewModel.uiState.value as? CardState.ErrorState)?.errorAction) {
                                    ErrorAction.Retry ->
                                        viewModel.launch { OnErrorActionClickedCoroutine(viewModel)() }

                                    ErrorAction.Dismiss -> viewModel.onClose?.invoke()
                                    ErrorAction.ReturnToForm -> {
                                        // Builds a new form that stays invalid until the card
                                        // input reports valid, named from the profile repository's
                                        // current value, or null when there is no profile.
                                        viewModel.uiState.value =
                                            CardState.FormState(
                                                name = viewModel.userRepository.getProfile().value?.name,
                                                isValid = false,
                                            )
                                    }

                                    null -> {}
                                }
                            }
                        }
                    }
                LabeledCard(
                    title = null,
                    showDivider = false,
                    body = target.title,
                    subtitle = target.subtitle,
                    buttonLabel = target.buttonText,
                    onButtonClick = onErrorTapped,
                )
            }
        }
    }
}

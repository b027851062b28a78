package io.bratavo.voi.payment.ui.add.card.braintree

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.LabeledCard
import io.bratavo.voi.R
import payment.CardDetails
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.CardState
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.ErrorAction
import app.coroutines.CoroutineLauncher
import resources.stringResource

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
                val subheading = viewModel.resourceProvider.getFormattedString(R.string.fill_in_card_details)
                val cardholderText =
                    viewModel.resourceProvider.getFormattedString(
                        R.string.add_card_toplevel_warning_requires_cardholder_name,
                        subheading,
                    )
                // Keyed on viewModel so the callback keeps the same identity across
                // recompositions.
                val onEditClicked: () -> Unit =
                    remember<() -> Unit>(viewModel) {
                        {
                            CoroutineLauncher.launch(viewModel, OnShowEditNameViewCoroutine(viewModel))
                        }
                    }
                // cardDetails is only replaced by valid input, so invalid edits keep the last
                // valid details. The isValid flag is updated either way, but only while the form
                // is still showing.
                val onStateChange =
                    remember(viewModel) {
                        { isValid: Boolean, details: CardDetails ->
                            if (isValid) {
                                viewModel.cardDetails = details
                            }
                            val currentState = viewModel.uiState.value
                            if (currentState is CardState.FormState) {
                                viewModel.uiState.value = currentState.copy(isValid = isValid)
                            }
                        }
                    }
                MessageDialogContent(
                    name = target.name,
                    footerText = cardholderText,
                    onEditProfileNameTapped = onEditClicked,
                    onStateChange = onStateChange,
                )
            }

            is CardState.ProgressState -> {
                LabeledCard(
                    label = stringResource(target.step.textRes),
                    spinning = true,
                )
            }

            is CardState.ErrorState -> {
                val onErrorTapped: (() -> Unit)? =
                    target.errorAction?.let {
                        // The action is checked only to decide whether a tap handler exists at
                        // all. Which action runs is read at tap time.
                        remember<() -> Unit>(viewModel) {
                            {
                                // The remembered lambda is keyed on viewModel only, so a captured
                                // target could be stale. The live state decides the action
                                // instead.
                                when ((viewModel.uiState.value as? CardState.ErrorState)?.errorAction) {
                                    ErrorAction.Retry ->
                                        CoroutineLauncher.launch(
                                            viewModel,
                                            OnErrorActionClickedCoroutine(viewModel),
                                        )

                                    ErrorAction.Dismiss -> viewModel.onClose?.invoke()
                                    ErrorAction.ReturnToForm -> {
                                        // The form is rebuilt with isValid false, so submitting
                                        // needs a new valid-input callback. The name comes from
                                        // the current profile.
                                        viewModel.uiState.value =
                                            CardState.FormState(
                                                name = viewModel.userRepository.profile().value?.name,
                                                isValid = false,
                                            )
                                    }

                                    // Nothing happens if the state has changed away from an error
                                    // by the time of the tap.
                                    null -> {}
                                }
                            }
                        }
                    }
                LabeledCard(
                    label = null,
                    spinning = false,
                    title = target.title,
                    subtitle = target.subtitle,
                    buttonText = target.buttonText,
                    onErrorActionTapped = onErrorTapped,
                )
            }
        }
    }
}

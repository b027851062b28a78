package io.bratavo.voi.payment.ui.add.card.jalrivia

import android.app.Activity
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalrivia.elements.view.CardExpirationDateElement
import com.jalrivia.elements.view.CardNumberElement
import com.jalrivia.elements.view.CardVerificationCodeElement
import com.jalrivia.elements.view.TextElement
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams

import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.DialogAction
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel

import app.ui.button.ButtonStyle
import buttons.VoiButton
import dialogs.DialogButtonAction
import elementstate.rememberState
import keyboard.ImeActionListener
import loading.FullScreenLoading
import payment.CardBrand
import app.payment2.NonceListener
import app.payment2.ThreeDsApi
import util.check.Preconditions2
import theme.VoiTheme
import topbar.TopBar

@Composable
fun AddJalriViaCardScreen(
    viewModel: AddJalriViaCardViewModel,
    onNavigateBack: () -> Unit,
    onInitiate3DS: (ThreeDsApi.ThreeDsRequestParameters, NonceListener) -> Unit,
    onConfirmSetupIntent: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.ConfirmSetupIntentResult>) -> Unit,
    onPaymentMethodAdded: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, so FLAG_SECURE is added once when the screen enters composition, and the
    // returned result runs when it leaves.
    DisposableEffect(Unit) {
        // Keeps the entered card details out of screenshots while the screen is shown.
        val window = (context as? Activity)?.window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            ClearWindowFlagDisposableEffect(window)
        } else {
            // A context that is not an Activity gives no window to flag, so there is nothing to
            // undo on dispose.
            NoOpDisposableEffect()
        }
    }
    val screenState by viewModel.state.collectAsStateWithLifecycle()
    var cardBrand by remember { mutableStateOf(CardBrand.EMPTY) }
    // The element views are remembered so recomposition keeps the same instances and the digits
    // typed into them. The change listener writes cardBrand on every edit.
    val cardNumberElement = remember {
        CardNumberElement(context).apply {
            setJalriViaElements(viewModel.jalriViaElementsProvider.get())
            addChangeEventListener {
                cardBrand = it.cardBrand.toCardBrand()
            }
        }
    }
    val cardExpiryElement = remember { CardExpirationDateElement(context) }
    val cardSecurityElement = remember {
        CardVerificationCodeElement(context).apply {
            setCardNumberElement(cardNumberElement)
        }
    }
    // Chains the keyboard's "next" action from each field's input to the following one.
    remember(cardNumberElement, cardExpiryElement, cardSecurityElement) {
        // Takes the first EditText child of each element. If any element has none, return@remember
        // skips the chaining for all three fields, not just that one.
        listOf<TextElement>(
            cardNumberElement,
            cardExpiryElement,
            cardSecurityElement
        ).map { textElement ->
            (0 until textElement.childCount).firstNotNullOfOrNull { index ->
                textElement.getChildAt(index) as? EditText
            } ?: return@remember
        }
            .zipWithNext { current, next ->
                current.imeOptions = EditorInfo.IME_ACTION_NEXT
                // zipWithNext gives two pairs, number to expiry and expiry to security. The
                // security field keeps its default IME action.
                current.setOnEditorActionListener(ImeActionListener(next, 1))
            }
        // Chaining is a side effect; remember only keeps it from running again while the same
        // three elements live.
        Unit
    }
    val cardNumberState = cardNumberElement.rememberState()
    val cardExpiryState = cardExpiryElement.rememberState()
    val cardSecurityState = cardSecurityElement.rememberState()
    // Submitting requires all three fields to report valid. Changing any one of them hides the
    // button.
    val allFieldsValid =
        cardNumberState.isValid.value && cardExpiryState.isValid.value && cardSecurityState.isValid.value

    val confirmExitDialogVisibility by viewModel.showExitConfirmation.collectAsStateWithLifecycle()

    // Same condition as the submit button below. viewModel::recalculateState is passed as the
    // handler for when it does not hold.
    Preconditions2.Require(
        state = screenState is AddJalriViaCardViewModel.ViewState.Input && allFieldsValid,
        onInvalidState = viewModel::recalculateState
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = VoiTheme.colors.content.noRideScreen.background,
                shape = RectangleShape,
            )
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        // The weight lets the bar take all column height left after the submit button, pinning the
        // button to the bottom.
        TopBar(
            modifier = Modifier
                .weight(1f, fill = true)
                .fillMaxWidth(),
            title = stringResource(R.string.payment_method_add_title),
            leadingIcon = painterResource(R.drawable.ic_transparent_close),
            onLeadingButtonClick = onNavigateBack,
        ) {
            when (val state = screenState) {
                is AddJalriViaCardViewModel.ViewState.Input -> {
                    CardInputForm(
                        cardNumberElement,
                        cardExpiryElement,
                        cardSecurityElement,
                        cardBrand,
                        cardNumberState.isError(),
                        cardExpiryState.isError(),
                        cardSecurityState.isError(),
                        null,
                        cardNumberState.isFocused.value,
                        cardExpiryState.isFocused.value,
                        cardSecurityState.isFocused.value,
                        stringResource(R.string.payment_method_add_button),
                    )
                }

                is AddJalriViaCardViewModel.ViewState.Loading -> {
                    FullScreenLoading(
                        stringResource(state.title.resId),
                        true,
                    )
                }

                is AddJalriViaCardViewModel.ViewState.Error -> {
                    // The retry action exists only when the error carries a retry. It hands the
                    // same remembered elements back to the view model.
                    val onRetry: (() -> Unit)? = if (state.retry != null) {
                        {
                            viewModel.onRetryClicked(cardNumberElement, cardExpiryElement, cardSecurityElement)
                        }
                    } else {
                        null
                    }
                    FullScreenLoading(
                        null,
                        false,
                        state.title,
                        state.message,
                        state.buttonText,
                        onRetry,
                    )
                }
            }
        }
        // Shown only in Input with every field valid, so a press always passes the current
        // cardBrand along with complete elements.
        if (screenState is AddJalriViaCardViewModel.ViewState.Input && allFieldsValid) {
            VoiButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = VoiTheme.dimensions.padding.large,
                        vertical = VoiTheme.dimensions.padding.large,
                    ),
                onClick = {
                    viewModel.onSubmitButtonPressed(
                        cardNumberElement,
                        cardExpiryElement,
                        cardSecurityElement,
                        cardBrand
                    )
                },
                text = stringResource(2132017270),
                style = ButtonStyle.CONTRAST,
            )
        }
    }
    // The cancel-labelled action confirms the exit. Both the continue action and an outside
    // dismiss only close the dialog.
    if (confirmExitDialogVisibility) {
        AlertDialog(
            headerImage = AlertDialogHeaderImage.Image(
                painterResource(R.drawable.no_active_ride_earth),
            ),
            title = stringResource(2132018021),
            message = stringResource(R.string.card_3ds_authentication_info),
            positiveAction = DialogButtonAction(
                stringResource(R.string.payment_method_save_dialog_action_cancel),
                viewModel::onExitConfirm
            ),
            negativeAction = DialogAction.LabeledDialogAction(
                stringResource(R.string.payment_method_save_dialog_action_continue),
                null,
                viewModel::dismissExitConfirmation
            ),
            onDismissRequest = viewModel::dismissExitConfirmation
        )
    }
    // Keyed on Unit, so collection starts once and ends when the screen leaves composition. The
    // collector holds the callbacks from the first composition.
    LaunchedEffect(Unit) {
        viewModel.screenEffects.flow.collect(
            ScreenEffectCollector(
                onPaymentMethodAdded = onPaymentMethodAdded,
                onNavigateBack = onNavigateBack,
                onInitiate3DS = onInitiate3DS,
                viewModel = viewModel,
                onConfirmSetupIntent = onConfirmSetupIntent
            )
        )
    }
}

/*
 * Compose screen for entering a card through the JalriVia element views and handing it to a view
 * model to save. The three element views are created once, chained for keyboard navigation and
 * wrapped in field states whose validity controls both the submit button and the back handler. The
 * view model's uiState picks what the body shows: the form, a loading card or an error card with
 * an optional retry. One-off screen effects from the view model are collected while the screen is
 * composed, and ScreenEffectCollector turns them into navigation, 3DS and setup-intent callbacks.
 */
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

import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.util.ComposeUtils
import app.payment.card.LabeledCard
import app.payment2.CardBrand2
import app.ui.button.Button
import app.ui.button.ButtonStyle
import app.ui.theme3.ThemedSurface
import app.ui4.CollapsingTopBar
import app.payment2.NonceListener
import app.payment2.ThreeDsApi

@Composable
fun AddJalriViaCardScreen(
    viewModel: AddJalriViaCardViewModel,
    onNavigateBack: () -> Unit,
    onInitiate3DS: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
    onConfirmSetupIntent: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit,
    onPaymentMethodAdded: () -> Unit,
) {
    val context = LocalContext.current
    // Runs once when the screen enters composition and disposes its result when it leaves, so
    // FLAG_SECURE is cleared only if it was set here. A context that is not an Activity gets no
    // flag and a disposal that does nothing.
    DisposableEffect(Unit) {
        // Keeps the entered card details out of screenshots while the screen is shown.
        val window = (context as? Activity)?.window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            ClearWindowFlagDisposableEffect(window)
        } else {
            NoOpDisposableEffect()
        }
    }
    // Nullable until the view model publishes a state, and the when below draws nothing for null.
    // Collection pauses while the lifecycle is below STARTED.
    val screenState by viewModel.uiState.collectAsStateWithLifecycle()
    // Starts as UNKNOWN and changes only through the card number listener. Submit sends whatever
    // value it holds at that moment.
    var cardBrand by remember { mutableStateOf(CardBrand2.UNKNOWN) }
    // The element views are remembered so recomposition keeps the same instances and the digits
    // typed into them. The change listener writes cardBrand on every edit (the first "cardBrand"
    // detail; none, or a brand this version's CardBrand2 lacks, gives UNKNOWN).
    val cardNumberElement = remember {
        CardNumberElement(context).apply {
            setJalriViaElements(viewModel.jalriViaElementsProvider.get())
            addChangeEventListener {
                // Example: a detail message "american-express" is rewritten to "amex" before
                // lookup, and any other message passes through unchanged.
                cardBrand = CardBrand2.fromValue(it.details.firstOrNull { detail -> detail.type == "cardBrand" }?.message?.replace("american-express", "amex"))
            }
        }
    }
    val cardExpiryElement = remember { CardExpirationDateElement(context) }
    val cardSecurityElement = remember {
        CardVerificationCodeElement(context).apply {
            // The security code element receives the number element here, so the number element
            // must be created before it.
            setCardNumberElement(cardNumberElement)
        }
    }
    // Chains the keyboard's "next" action from each field's input to the following one.
    remember(cardNumberElement, cardExpiryElement, cardSecurityElement) {
        // Takes each element's first EditText child. If any of the three has none, return@remember
        // leaves the whole block and no field is chained at all.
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
                // The listener returns requestFocus's result, so the action counts as handled only
                // when focus actually moved.
                current.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ -> next.requestFocus() })
            }
        Unit
    }
    // Each state supplies the isValid, isFocused and shouldShowError values that are read below
    // for one element.
    val cardNumberState = ComposeUtils.rememberCardFieldState(cardNumberElement, currentComposer)
    val cardExpiryState = ComposeUtils.rememberCardFieldState(cardExpiryElement, currentComposer)
    val cardSecurityState = ComposeUtils.rememberCardFieldState(cardSecurityElement, currentComposer)
    // Recomputed on every recomposition and true only when all three fields report valid. Both the
    // back handler and the submit button depend on it.
    val allFieldsValid =
        cardNumberState.isValid.value && cardExpiryState.isValid.value && cardSecurityState.isValid.value

    val confirmExitDialogVisibility by viewModel.showExitConfirmation.collectAsStateWithLifecycle()

    // Same condition as the submit button below: back then asks to confirm leaving
    // (viewModel::recalculateState).
    BackHandler(
        enabled = screenState is AddJalriViaCardViewModel.UiState.Input && allFieldsValid,
        onBack = viewModel::recalculateState
    )

    // Status bar, navigation bar and keyboard insets are padded, so the submit button at the
    // bottom stays above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ThemedSurface.colors().surface.base.enabled,
                shape = RectangleShape,
            )
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        CollapsingTopBar(
            modifier = Modifier
                .weight(1f, fill = true)
                .fillMaxWidth(),
            title = stringResource(R.string.payment_method_add_title),
            navigationIcon = painterResource(R.drawable.ic_transparent_close),
            onBack = onNavigateBack,
        ) {
            // Bound to a local so the smart casts to each UiState subtype hold inside the
            // branches.
            when (val state = screenState) {
                is AddJalriViaCardViewModel.UiState.Input -> {
                    CardFieldsWithLogo(
                        cardNumberElement,
                        cardExpiryElement,
                        cardSecurityElement,
                        cardBrand,
                        cardNumberState.shouldShowError,
                        cardExpiryState.shouldShowError,
                        cardSecurityState.shouldShowError,
                        Modifier,
                        cardNumberState.isFocused.value,
                        cardExpiryState.isFocused.value,
                        cardSecurityState.isFocused.value,
                        stringResource(R.string.payment_method_add_button),
                    )
                }

                is AddJalriViaCardViewModel.UiState.Loading -> {
                    LabeledCard(
                        stringResource(state.title.resId),
                        true,
                    )
                }

                is AddJalriViaCardViewModel.UiState.Error -> {
                    // The error's action (retry the failed step or back to the form) hands the
                    // same remembered elements back to the view model.
                    val onRetry: (() -> Unit)? = if (state.action != null) {
                        {
                            viewModel.onRetryClicked(cardNumberElement, cardExpiryElement, cardSecurityElement)
                        }
                    } else {
                        // With no action, the card gets a null click handler.
                        null
                    }
                    LabeledCard(
                        title = state.title,
                        showDivider = false,
                        body = state.message,
                        buttonLabel = state.buttonLabel,
                        onButtonClick = onRetry,
                    )
                }

                // No state yet, so the body stays empty.
                null -> {}
            }
        }
        // Appears only in the form state with all fields valid. It sends cardBrand as the number
        // listener last set it.
        if (screenState is AddJalriViaCardViewModel.UiState.Input && allFieldsValid) {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 16.dp,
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
    // Shown while showExitConfirmation is true. The secondary action and dismissing both call
    // dismissExitConfirmation, and only the primary action calls onExitConfirm.
    if (confirmExitDialogVisibility) {
        AlertDialog(
            headerImage = AlertDialogHeaderImage.Image(
                painterResource(R.drawable.no_active_ride_earth),
            ),
            title = stringResource(2132018021),
            message = stringResource(R.string.card_3ds_authentication_info),
            primaryAction = AlertDialogPrimaryAction(
                stringResource(R.string.payment_method_save_dialog_action_cancel),
                viewModel::onExitConfirm
            ),
            secondaryAction = DialogAction.LabeledDialogAction(
                stringResource(R.string.payment_method_save_dialog_action_continue),
                null,
                viewModel::dismissExitConfirmation
            ),
            onDismiss = viewModel::dismissExitConfirmation
        )
    }
    // Keyed on Unit, so collection starts once and lasts as long as the screen is composed. The
    // collector keeps the callbacks from the first composition, even if later compositions pass
    // different ones.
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

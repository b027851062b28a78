/*
 * Starts adding a card through Braintree: it shows the gathering-information progress step,
 * resolves the current zone, records the method selection in analytics and requests a client token
 * for that zone. It then fetches a nonce in the given scope and hands the token to
 * ClientTokenReadyCoroutine. A missing zone ends the flow early with a navigation error event and
 * no token request. Token failures are mapped to AddBankCardExceptions before the result is
 * unwrapped.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

import account.AccountFormState
import analytics.PaymentMethodSelection
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.ClientTokenResponse
import io.bratavo.voi.payment.model.PaymentMethodType
import payment.PaymentProvider
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.AddBankCardExceptions
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.CardEvent
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.ProcessStep
import kotlinx.coroutines.CoroutineScope
import app.coroutines.CoroutineLauncher
import app.result.Result2

internal suspend fun beginAddingPaymentCardCoroutine(
    viewModel: AddBraintreeCardViewModel,
    scope: CoroutineScope,
) {
    viewModel.showProgress(ProcessStep.GATHER_INFORMATION)

    val zoneId =
        viewModel.zoneRepository
            .zone()
            .value
            ?.id
    // A zone id is required for the token request, so without one the function reports a non-fatal
    // error and emits NavigationError built from the generic texts of errorTexts(null, null).
    if (zoneId == null) {
        viewModel.errorReporter.report(
            NonFatalError.MissingZoneId(
                source = NonFatalError.ZoneIdSource.ADD_CARD_VIA_BRAINTREE,
            ),
        )
        viewModel.events.value =
            viewModel.errorTextProvider.errorTexts(null, null).let {
                CardEvent.NavigationError(
                    alertText = it.title,
                    errorText = it.message,
                )
            }
        return
    }

    viewModel.analyticsTracker.track(
        PaymentMethodSelection(
            paymentMethod = viewModel.paymentMethod,
            paymentMethodType = PaymentMethodType.BANK_CARD,
            paymentProvider = PaymentProvider.BRAINTREE,
        ),
    )

    // Get a client token
    val tokenResult = viewModel.paymentRepository.getBraintreeClientToken(zoneId)
    // BackendOtherException, BackendConnectionException and UnexpectedBackendException become
    // RetryableFailure carrying the retry state; any other error becomes SetupClientTokenFailure.
    // For example, a BackendConnectionException is mapped to RetryableFailure(error, retry).
    val mappedResult: Result2<ClientTokenResponse> =
        try {
            when (tokenResult) {
                is Result2.Success -> Result2.Success(tokenResult.value)
                is Result2.Failure -> {
                    val error = tokenResult.error
                    val retry = AccountFormState(viewModel, 2)
                    val retryableFailure =
                        when (error) {
                            is BackendOtherException,
                            is BackendConnectionException,
                            is UnexpectedBackendException,
                                ->
                                AddBankCardExceptions.RetryableFailure(error, retry)

                            else -> null
                        }
                    Result2.failure(retryableFailure ?: AddBankCardExceptions.SetupClientTokenFailure)
                }
            }
        } catch (e: Throwable) {
            // Only the mapping is inside the try, not the repository call above it. A Throwable
            // that is not one of the AddBankCardExceptions, coroutine cancellation included,
            // propagates unchanged.
            if (e !is AddBankCardExceptions) {
                throw e
            }
            Result2.failure(e)
        }
    // Everything below uses the unwrapped ClientTokenResponse, and setupIntentId is saved before
    // any nonce work starts.
    val clientTokenResponse = mappedResult.getOrThrow()
    viewModel.setupIntentId = clientTokenResponse.setupIntentId

    // Fetch the nonce for the client token, then continue in the view model's scope
    CoroutineLauncher.launch(scope) {
        val clientToken = clientTokenResponse.clientToken
        // The nonce is stored on the view model before ClientTokenReadyCoroutine is launched, so
        // that coroutine can read it.
        viewModel.nonce = viewModel.nonceFetcher.fetchNonce(clientToken)
        CoroutineLauncher.launch(viewModel, ClientTokenReadyCoroutine(viewModel, clientToken))
    }
}

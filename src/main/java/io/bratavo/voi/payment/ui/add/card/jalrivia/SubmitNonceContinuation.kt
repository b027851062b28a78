package io.bratavo.voi.payment.ui.add.card.jalrivia

import app.payment2.CardNonce
import app.result.Result2
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.launch

internal suspend fun AddJalriViaCardViewModel.submitNonce(nonce: CardNonce) {
    val setupIntentId = requireNotNull(setupIntentId)
    // Missing device data is reported but does not stop the submission; it is passed on empty.
    val deviceData = deviceData
    if (deviceData == null) errorReporter.report(error = NonFatalError.MissingDeviceData)
    setStep(step = AddJalriViaCardViewModel.Step.FINISH_SETUP)
    // A mapped error carries a retry that resubmits the same nonce; an unmapped one is passed on
    // as it is. getOrThrow throws on failure, so Completed is emitted only after success.
    when (
        val result2 =
            // In the order PaymentManager takes them: device data before the setup intent.
            cardRepository.completeBraintreeCardSetup(
                nonce.nonceToken,
                deviceData.orEmpty(),
                setupIntentId,
                attemptId.orEmpty(),
                nonce.paymentBrand,
                true,
            )
    ) {
        is Result2.Success -> Result2.Success(result2.value)
        is Result2.Failure ->
            Result2.failure(
                result2.error.toDomainError { launch { submitNonce(nonce) } }
                    ?: result2.error,
            )
    }.getOrThrow()
        .also {
            events.emit(value = AddJalriViaCardViewModel.Event.Completed)
        }
}

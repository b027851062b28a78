package io.bratavo.voi.payment.ui.add.card.jalrivia

import app.result.Result2
import kotlinx.coroutines.launch

internal suspend fun AddJalriViaCardViewModel.completeStripeSetup() {
    // Throws if no setup intent id has been stored.
    val setupIntentId = requireNotNull(setupIntentId)
    setStep(step = AddJalriViaCardViewModel.Step.FINISH_SETUP)
    // A mapped error carries a retry that relaunches this function; an unmapped one is passed on
    // as it is. getOrThrow then throws, so Completed is emitted only on success.
    when (val result2 = cardRepository.completeStripeCardSetup(setupIntentId, attemptId.orEmpty(), cardBrandLabel, true)) {
        is Result2.Success -> Result2.Success(result2.value)
        is Result2.Failure ->
            Result2.failure(
                result2.error.toDomainError { launch { completeStripeSetup() } }
                    ?: result2.error,
            )
    }.getOrThrow()
        .also { events.emit(value = AddJalriViaCardViewModel.Event.Completed) }
}

/*
 * Starts an attempt in the rider's current zone. Without a zone, it reports the error, tracks an
 * attempt-start event and shows the generic add-card texts with a return to the form.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import analytics.PaymentAttemptStarted
import app.backend.apicall.BackendErrorResourceProvider.BackendOperation
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.voi.observability.errors.NonFatalError
import payment.PaymentMethodType2

internal suspend fun AddJalriViaCardViewModel.startAttempt(cardFields: CardFormInputs) {
    // This is null both when no area state is known and when the state has no zone.
    val zoneId = zoneInfoProvider.getState().value?.zoneId
    if (zoneId == null) {
        val source = NonFatalError.ZoneIdSource.ADD_CARD_VIA_BASIS_THEORY
        errorReporter.report(error = NonFatalError.MissingZoneId(source))
        // The provider is still null here, since the submit action clears it before launching.
        analyticsTracker.track(
            PaymentAttemptStarted(
                attemptId.orEmpty(),
                PaymentMethodType2.BANK_CARD,
                paymentProvider,
                NonFatalError.MissingZoneId(source).toString(),
            ),
        )

        val backendError = backendErrorResources.resolveErrorMessages(HttpErrorResponse(0, "", null), BackendOperation.ADD_PAYMENT)
        return showError(
            titleString = backendError.title,
            messageString = backendError.message,
            action = AddJalriViaCardViewModel.ErrorAction.ReturnToForm,
        )
    } else {
        return collectAndExchange(cardFields, zoneId)
    }
}

package app.backend.apicall

/**
 * This is sealed so that when expressions over payload subtypes must stay exhaustive.
 */
sealed class PaymentPayload

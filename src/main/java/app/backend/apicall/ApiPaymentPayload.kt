package app.backend.apicall

/** The body that adds a payment method: the provider's token or setup result, one subclass a provider. */
abstract class ApiPaymentPayload

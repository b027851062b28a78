package checkout

/** What BackendApi.completeCheckout sends; no caller in the tree builds one, so it names no fields yet. */
class CheckoutData

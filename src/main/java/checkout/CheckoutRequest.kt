package checkout

/** The checkout request of BackendApi.submitCheckout; no caller in the tree builds one, so it names no fields yet. */
class CheckoutRequest {
    class Body
}

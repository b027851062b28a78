package app.payment

/**
 * The payment session a pass cancellation runs in, written from its callers: a refund runs in
 * the REFUND session, a plain cancellation (stopping the renewal) in none. [id] is the value a
 * cancellation destination carries as its cancellation type.
 */
enum class ApiSession(val id: String) {
    REFUND("refund"),
}

package payment.klarna

/**
 * Passes a failure to the listener and holds no state of its own.
 */
class KlarnaFailedContinuation (private val listener: AddKlarnaViewModel) {
    /**
     * Suspends only as long as emitGenericErrorAndBack does and adds no handling of its own.
     */
    suspend fun run() {
        listener.emitGenericErrorAndBack()
    }
}

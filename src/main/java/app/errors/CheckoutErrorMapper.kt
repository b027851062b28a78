/*
 * Converts checkout orchestrator exceptions into PrimerError values. Three exception types map to
 * matching PrimerErrors entries, and the state processor case copies its three fields across.
 */
package app.errors

import checkout.errors.PrimerErrors
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.errors.domain.ErrorMapper
import io.primer.checkout.orchestrator.domain.error.CheckoutOrchestratorException

class CheckoutErrorMapper : ErrorMapper {

    override fun a(throwable: Throwable): PrimerError {
        // Any other throwable is not mapped: error() throws IllegalStateException naming the
        // throwable and this class.
        return when (throwable) {
            is CheckoutOrchestratorException.StateProcessorException -> PrimerErrors.StateProcessorPrimerError(
                throwable.a,
                throwable.b,
                throwable.c
            )
            is CheckoutOrchestratorException.TerminalErrorException -> PrimerErrors.TerminalPrimerError
            is CheckoutOrchestratorException.MissingActionException -> PrimerErrors.MissingActionPrimerError
            else -> error("Unsupported mapping for $throwable in ${this.javaClass.canonicalName}")
        }
    }
}

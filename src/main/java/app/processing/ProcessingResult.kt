/*
 * Holds one parsed processing step: the new state as JSON text, plus an optional action, terminal
 * outcome and error. DESERIALIZER is case 0 of ProcessingResultDeserializer, cast to this type.
 */
package app.processing

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer

data class ProcessingResult(
    val newState: String,
    val action: ProcessingAction?,
    val terminal: ProcessingTerminal?,
    val error: ProcessingError?
) : JSONDeserializable {
    companion object {
        /**
         * The cast is unchecked because the deserializer is declared over JSONDeserializable. It
         * matches because kind 0 builds a ProcessingResult.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val DESERIALIZER: JSONObjectDeserializer<ProcessingResult> =
            ProcessingResultDeserializer(0) as JSONObjectDeserializer<ProcessingResult>
    }
}

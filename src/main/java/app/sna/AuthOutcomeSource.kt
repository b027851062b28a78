/*
 * Declares a source that yields one authentication Outcome, either an Error or a Success, and a
 * Factory that creates such sources.
 */
package app.sna

public interface AuthOutcomeSource {

    fun getOutcome(): Outcome

    sealed interface Outcome {
        data class Error(val errorName: String, val errorMessage: String): Outcome
        /**
         * Every Success instance equals every other one and shares a single class-based hash.
         */
        class Success: Outcome {
            override fun equals(other: Any?) = other is Outcome.Success
            override fun hashCode(): Int = Outcome.Success::class.hashCode()
            override fun toString(): String = "Success(code=null)"
        }
    }

    fun interface Factory {
        fun create(): AuthOutcomeSource
    }
}

package jsonlogic

/**
 * What an evaluation gives: the value the rule resolved to, or the error that stopped it (an
 * operation that is not registered).
 */
sealed class ResolvedFeature {
    data class Success(val value: Any?) : ResolvedFeature()
    data class Error(val error: Throwable) : ResolvedFeature()
}

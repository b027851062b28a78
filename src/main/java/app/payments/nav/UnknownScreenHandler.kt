package app.payments.nav

import app.common.HashCombiner

/**
 * Passed to ScreenRegistry as its fallback; always throws IllegalStateException.
 */
object UnknownScreenHandler : (Any) -> Nothing {
    override operator fun invoke(
        key: Any
    ): Nothing {
        error(HashCombiner.prepend(key, "Unknown screen "))
    }
}

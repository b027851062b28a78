package home.nav

/**
 * Fallback for unhandled keys that throws IllegalStateException naming the key.
 */
internal object UnknownScreenThrower : Function1<Any?, Nothing> {

    override operator fun invoke(screenId: Any?): Nothing {
        throw IllegalStateException("Unknown screen $screenId")
    }

}

package app.navigation2

/** Delivers an observed result value to its callback. */
class ObserveResultCoroutine(
    private val callback: (Any?) -> Unit,
    private val value: Any?,
) {
    /**
     * Each call delivers the same captured value again.
     */
    operator fun invoke() {
        callback(value)
    }
}

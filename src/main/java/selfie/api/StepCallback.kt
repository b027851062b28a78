package selfie.api

/**
 * Callback that handles a named step.
 */
public interface StepCallback {

    /**
     * Handles the step identified by [name] with an optional [value].
     */
    public suspend fun handleStep(name: String, value: Any?): Any

    /**
     * Indicates whether the callback is ready.
     */
    public fun isReady(): Boolean
}

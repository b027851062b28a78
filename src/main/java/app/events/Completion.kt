package app.events

/**
 * Callback with a single action that takes no arguments.
 */
fun interface Completion {
    /**
     * Being a fun interface, a lambda can be passed wherever a Completion is expected.
     */
    fun execute()
}

package errors

/** Helpers for throwables caught by code that must not swallow fatal ones. */
object Exceptions {

    /**
     * Throws [t] again when it is fatal (a VirtualMachineError, ThreadDeath or LinkageError);
     * returns for any other throwable.
     */
    @JvmStatic
    fun rethrowFatal(t: Throwable) {
        if (t is VirtualMachineError) throw t
        if (t is ThreadDeath) throw t
        if (t is LinkageError) throw t
    }
}

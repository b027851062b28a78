package util.check

object Preconditions2 {

    /**
     * Throws IllegalArgumentException.
     * @param message the exception message
     * @throws IllegalArgumentException throws always
     */
    @Throws(IllegalArgumentException::class)
    inline fun throwIllegalArgument(
        message: String
    ) {

        // Returns Unit, so the compiler treats code after a call as reachable. Use
        // failIllegalArgument where smart casts or expressions are needed.
        throw IllegalArgumentException(
            message
        )

    }

    /**
     * Throws IllegalArgumentException.
     * @param message the exception message
     * @throws IllegalArgumentException throws always
     */
    @Throws(IllegalArgumentException::class)
    inline fun failIllegalArgument(
        message: String
    ): Nothing {

        // The Nothing return type lets a call stand as an expression, as in `x ?:
        // failIllegalArgument(msg)`.
        throw IllegalArgumentException(
            message
        )

    }

    /**
     * Throws IndexOutOfBoundsException.
     * @param message the exception message
     * @throws IndexOutOfBoundsException throws always
     */
    @Throws(IndexOutOfBoundsException::class)
    inline fun failIndexOutOfBounds(
        message: String
    ) {

        throw IndexOutOfBoundsException(
            message
        )

    }

    /**
     * Throws IllegalStateException.
     * @param message the exception message
     * @throws IllegalStateException throws always
     */
    @Throws(IllegalStateException::class)
    inline fun failIllegalState(
        message: String
    ) {

        // Returns Unit, unlike throwIllegalState, so callers get no unreachable-code or smart-cast
        // help.
        throw IllegalStateException(
            message
        )

    }

    /**
     * Throws IllegalStateException.
     * @param message the exception message
     * @throws IllegalStateException throws always
     */
    @Throws(IllegalStateException::class)
    inline fun throwIllegalState(
        message: String
    ): Nothing {

        // Nothing return type, usable after an elvis operator or as a when branch.
        throw IllegalStateException(
            message
        )

    }

    /**
     * Throws UnsupportedOperationException.
     * @param message the exception message
     * @throws UnsupportedOperationException throws always
     */
    @Throws(UnsupportedOperationException::class)
    inline fun failUnsupported(
        message: String
    ) {

        throw UnsupportedOperationException(
            message
        )

    }

    /**
     * Throws IllegalStateException; the Nothing return type marks the call as never returning.
     */
    @JvmStatic
    fun failIllegalStateNothing(message: String): Nothing {
        throw IllegalStateException(message)
    }

    /** Returns [reference], or throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) throw NullPointerException()
        return reference
    }

    /** Returns [reference], or throws NullPointerException with [errorMessage] when it is null. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?, errorMessage: String): T {
        if (reference == null) throw NullPointerException(errorMessage)
        return reference
    }

    /** The null check for a value a @Provides method returned. */
    @JvmStatic
    fun <T> checkNotNullFromProvides(reference: T?): T =
        checkNotNull(reference, "Cannot return null from a non-@Nullable @Provides method")

    /** A null check of a value that must be there: check and verify throw as checkNotNull does. */
    @JvmStatic
    fun <T> check(reference: T?): T = checkNotNull(reference)

    @JvmStatic
    fun <T> verify(reference: T?): T = checkNotNull(reference)

    /** Throws IllegalStateException naming [clazz] when a builder was not given [requirement]. */
    @JvmStatic
    fun <T> checkBuilderRequirement(clazz: Class<T>, requirement: T?) {
        if (requirement == null) throw IllegalStateException(clazz.canonicalName + " must be set")
    }

    @JvmStatic
    fun <T> checkModuleSet(clazz: Class<T>, module: T?) = checkBuilderRequirement(clazz, module)

    @JvmStatic
    fun <T> checkRequirement(clazz: Class<T>, requirement: T?) = checkBuilderRequirement(clazz, requirement)

    /** Throws IllegalStateException with [errorMessage] when [expression] is false. */
    @JvmStatic
    fun check(expression: Boolean, errorMessage: Any?) {
        if (!expression) throw IllegalStateException(errorMessage.toString())
    }

    @JvmStatic
    fun checkState(expression: Boolean, errorMessage: Any?) = check(expression, errorMessage)

    /** Throws IllegalArgumentException with [errorMessage] when [expression] is false. */
    @JvmStatic
    fun checkArgument(expression: Boolean, errorMessage: Any?) {
        if (!expression) throw IllegalArgumentException(errorMessage.toString())
    }

    /** As checkArgument, with the message made from [template] and [args] as String.format does. */
    @JvmStatic
    fun checkArgument(expression: Boolean, template: String, vararg args: Any?) {
        if (!expression) throw IllegalArgumentException(String.format(template, *args))
    }

}

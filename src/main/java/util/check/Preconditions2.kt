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

}

package util.check

/**
 * A zero-length array holds no elements, so one shared instance can be reused.
 */
object EmptyArrays {

    /** An empty stack trace. */
    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()

}

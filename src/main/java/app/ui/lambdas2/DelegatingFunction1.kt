package app.ui.lambdas2

// Forwards its argument to the wrapped function; mode 0 returns Unit, any other mode returns the argument.
class DelegatingFunction1<T>(private val function: (T) -> Any?, private val mode: Int) : (T) -> Any? {
    override fun invoke(value: T): Any? =
        when (mode) {
            0 -> {
                // The wrapped function runs exactly once in every mode; only the return value
                // differs.
                function(value)
                Unit
            }
            else -> {
                function(value)
                // Returning the argument lets this wrapper pass the value on unchanged after the
                // side effect.
                value
            }
        }
}

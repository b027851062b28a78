/*
 * Two-case result type: Success wraps a value and Failure wraps a Throwable, with getOrThrow
 * returning the value or rethrowing the error. Failure extends Result2<Nothing>, so covariance
 * lets it stand in for any Result2<V>.
 */
package app.result

/**
 * The outcome of an operation: [Success] with its value, or [Failure] with what it failed with.
 */
sealed class Result2<out V> {
    abstract fun getOrThrow(): V

    class Success<V>(val value: V) : Result2<V>() {
        override fun getOrThrow(): V {
            return this.value
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Two Successes are equal when their values are equal, and a null value hashes to 0 to
            // match.
            return if (other !is Success<*>) {
                false
            } else value == other.value
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "[Success: $value]"
        }
    }

    class Failure(val error: Throwable) : Result2<Nothing>() {
        override fun getOrThrow(): Nothing {
            throw this.error
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Throwable keeps identity equality unless its class overrides equals, so two Failures
            // usually match only when they hold the same error instance.
            return if (other !is Failure) {
                false
            } else error == other.error
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "[Failure: $error]"
        }
    }

    companion object ResultCompanion {
        fun failure(throwable: Throwable): Failure {
            return Failure(throwable)
        }

        fun <V> success(value: V): Success<V> {
            return Success(value)
        }
    }
}

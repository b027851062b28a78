package result

/** The result of an operation that either gives a value or fails with an error. */
sealed class Outcome<out T> {

    data class Success<out T>(val value: T) : Outcome<T>()

    data class Failure(val error: Throwable) : Outcome<Nothing>()

    companion object {
        fun <T> success(value: T): Outcome<T> = Success(value)

        fun failure(error: Throwable): Outcome<Nothing> = Failure(error)
    }
}

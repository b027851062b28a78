package result

/** The result of an operation that either gives a value of type [T] or fails with an error of type [E]. */
sealed class Outcome<out T, out E : Throwable> {

    data class Success<out T>(val value: T) : Outcome<T, Nothing>()

    data class Failure<out E : Throwable>(val error: E) : Outcome<Nothing, E>()

    companion object {
        fun <T> success(value: T): Outcome<T, Nothing> = Success(value)

        fun <E : Throwable> failure(error: E): Outcome<Nothing, E> = Failure(error)
    }
}

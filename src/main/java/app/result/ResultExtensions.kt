package app.result

/** The value of a [Result2.Success], or null for a failure. */
fun <V> Result2<V>.getValueOrNull(): V? = (this as? Result2.Success<V>)?.value

fun <V> Result2<V>.getOrNull(): V? = getValueOrNull()

fun <V> Result2<V>.successOrNull(): V? = getValueOrNull()

/** The error of a [Result2.Failure], or null for a success. */
fun Result2<*>.getErrorOrNull(): Throwable? = (this as? Result2.Failure)?.error

fun Result2<*>.errorOrNull(): Throwable? = getErrorOrNull()

fun Result2<*>.exceptionOrNull(): Throwable? = getErrorOrNull()

fun Result2<*>.mapErrorOrNull(): Throwable? = getErrorOrNull()

/** A success with [transform] applied to its value; a failure is passed on as it is. */
inline fun <V, R> Result2<V>.map(transform: (V) -> R): Result2<R> = when (this) {
    is Result2.Success -> Result2.Success(transform(value))
    is Result2.Failure -> this
}

/** A failure with [transform] applied to its error; a success is passed on as it is. */
inline fun <V> Result2<V>.mapError(transform: (Throwable) -> Throwable): Result2<V> = when (this) {
    is Result2.Success -> this
    is Result2.Failure -> Result2.Failure(transform(error))
}

/** The result [transform] gives for a success's value; a failure is passed on as it is. */
inline fun <V, R> Result2<V>.flatMap(transform: (V) -> Result2<R>): Result2<R> = when (this) {
    is Result2.Success -> transform(value)
    is Result2.Failure -> this
}

package app.results

import result.Outcome

/** The value of a success, or null for a failure. */
fun <T> Outcome<T, *>.orNull(): T? = (this as? Outcome.Success<T>)?.value

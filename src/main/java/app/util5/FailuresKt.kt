/*
 * Wraps a message in a plain Exception inside a failed Result.
 */
package app.util5

fun failure(message: String): Result<Nothing> {
  return Result.failure(Exception(message))
}

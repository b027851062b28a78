package app.util5

import okhttp3.Response

/**
 * Represents the result of a successful or unsuccessful request.
 *
 * @param E type of the error-part
 * @param V type of the value-part
 */
sealed class NetworkResult<out E, out V> {

  /**
   * Represent a successful result.
   *
   * @param value value of this result
   */
  data class ValueResult<V>(val value: Response?) : NetworkResult<Nothing, V>() {
    /**
     * This is shorter than the data-class default, and value may be null.
     */
    override fun toString(): String = "Value(value=$value)"
  }

  /**
   * Represent an unsuccessful result.
   *
   * @param error error result
   */
  data class ErrorResult<E>(val error: Throwable?) : NetworkResult<E, Nothing>() {
    override fun toString(): String = "Error(error=$error)"
  }

  /**
   * This is empty so that extensions can be declared on NetworkResult itself.
   */
  companion object
}

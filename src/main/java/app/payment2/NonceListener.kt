/*
 * Callback contract reporting either a CardNonce on success or an Exception on failure.
 */
package app.payment2

interface NonceListener {
    fun onSuccess(cardNonce: CardNonce)
    fun onFailure(exception: Exception)
}

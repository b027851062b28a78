/*
 * Either a tokenized card or the exception that stopped tokenization.
 */
package app.card

sealed class TokenizeResult() {
    class Success(val value: TokenizedCard) : TokenizeResult()
    class Failure(val exception: Exception ) : TokenizeResult()
}

/*
 * Pairs a nonce token with its payment brand as an immutable data-class value.
 */
package app.payment2

public data class CardNonce(val nonceToken: String, val paymentBrand: String)

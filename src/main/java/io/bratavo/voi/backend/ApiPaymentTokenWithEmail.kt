/*
 * Pairs a payment token with an email address, both non-null strings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep

@Keep
data class ApiPaymentTokenWithEmail(
    val token: String,
    val email: String
)

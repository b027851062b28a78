/*
 * Holds a balance, stored as a Double, together with its currency.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class Credit(
    val currency: String,
    val balance: Double
)

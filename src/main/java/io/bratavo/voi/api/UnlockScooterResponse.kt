/*
 * Unlock reply carrying one key string, read from the JSON field key.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class UnlockScooterResponse(
    val key: String
)

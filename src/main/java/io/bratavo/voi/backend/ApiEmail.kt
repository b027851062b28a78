/*
 * Carries one email address, which may be null, for the backend.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep

@Keep
data class ApiEmail(
    val email: String?
)

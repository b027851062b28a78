/*
 * Profile record: userId and email are required, while name, phone, country and avatar URL default
 * to null.
 */
package io.bratavo.voi.user

import androidx.annotation.Keep

@Keep
data class SharedPrefsProfile(
    val userId: String,
    val email: String,
    val name: String? = null,
    val phoneNumber: String? = null,
    val country: String? = null,
    val avatarImageUrl: String? = null
)

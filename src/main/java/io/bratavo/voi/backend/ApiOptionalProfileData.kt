package io.bratavo.voi.backend

import androidx.annotation.Keep

/**
 * User profile data, both fields are optional.
 */

@Keep
data class ApiOptionalProfileData(
    var name: String?,
    var phone: String?
)

package io.bratavo.voi.backend

import androidx.annotation.Keep

/** The backend's answer to v1/app/update-required. */
@Keep
data class ApiUpdateRequired(
    val updateRequired: Boolean,
)

package io.bratavo.voi.backend

import androidx.annotation.Keep
import json.JsonField

/**
 * The JSON key max_collections differs from the Kotlin name.
 */
@Keep
data class ApiPayDebt(
    @JsonField("max_collections") val maxCollections: Int,
)

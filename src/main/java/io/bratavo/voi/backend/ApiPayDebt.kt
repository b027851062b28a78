/*
 * Carries one integer under the JSON key max_collections.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ApiPayDebt(
    @JsonField("max_collections") val maxCollections: Int,
)

/*
 * Describes one map zone feature; Gson reads area_type into type and zone_id into zoneId.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiFeatureProperty(
    @SerializedName("area_type")
    val type: String,
    @SerializedName("zone_id")
    val zoneId: String,
    val name: String?,
    val description: String?,
    val priority: Int,
    val rules: ApiRules?
)

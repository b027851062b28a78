package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class to encompass the overall route.
 *
 * @see ApiRouteLeg
 */
@Keep
data class ApiRoute(
   @SerializedName("legs")
   val pathSegments: List<ApiRouteLeg>,
   @SerializedName("costEstimate")
   val costEstimate: ApiCostEstimate?,
   @SerializedName("distanceMeter")
   val distanceMeter: Int?,
   @SerializedName("durationSeconds")
   val durationSeconds: Int?,
)

/*
 * Holds a photo upload decision and its labels. Both are declared non-null and read through Gson.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRealtimePhotoUploadDecisionResponse(
  @SerializedName("decision")
  val decision: String,
  @SerializedName("decisionLabels")
  val decisionLabels: List<String>
): ApiModelBase()

/*
 * Gson-mapped API envelope whose nullable data key carries the scanner pricing layout data.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ScannerPricingLayoutResponse(
  @SerializedName("data") val data: ScannerPricingLayoutData?,
) : ApiModelBase()

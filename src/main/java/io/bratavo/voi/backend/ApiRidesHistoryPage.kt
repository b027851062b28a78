/*
 * One page of ride history, with the limit and offset that produced it.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase

@Keep
data class ApiRidesHistoryPage(
   val data: List<ApiRideDetails>,
   val limit: Long,
   val offset: Long,
) : ApiModelBase()
